package com.renbetia.helpers;

import com.renbetia.activities.FeePaymentWebActivity;

/**
 * The in-app fee payment screen's helper. That screen sends its fee portal requests itself and
 * only creates this helper, so the helper holds nothing and has no work of its own.
 */
public class FeePaymentWebActivityHelper {

    /**
     * The screen passed in is neither stored nor used.
     */
    public FeePaymentWebActivityHelper(FeePaymentWebActivity activity) {
    }
}
