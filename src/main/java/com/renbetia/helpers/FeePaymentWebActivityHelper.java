package com.renbetia.helpers;

import com.renbetia.activities.FeePaymentWebActivity;

/**
 * The in-app fee payment screen's helper; that screen sends its fee portal requests itself, so
 * this only keeps the screen it serves.
 */
public class FeePaymentWebActivityHelper {

    private final FeePaymentWebActivity activity;

    public FeePaymentWebActivityHelper(FeePaymentWebActivity activity) {
        this.activity = activity;
    }
}
