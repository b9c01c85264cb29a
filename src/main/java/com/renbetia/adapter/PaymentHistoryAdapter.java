package com.renbetia.adapter;

import android.content.Context;

import com.renbetia.model.feepayment.FeePaymentHistoryArrayList;

import java.util.ArrayList;

/**
 * The fee dashboard's recent transactions: the fee screen's payment rows (date, amount, receipt,
 * remarks and paid or bounced).
 */
public class PaymentHistoryAdapter extends FeeAdapter {

    /**
     * Takes the list first, then hands both to FeeAdapter in its own order, context first.
     */
    public PaymentHistoryAdapter(ArrayList<FeePaymentHistoryArrayList> paymentHistoryList, Context context) {
        super(context, paymentHistoryList);
    }
}
