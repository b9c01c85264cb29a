package com.renbetia.networking.responses;

import com.google.gson.annotations.SerializedName;
import com.renbetia.model.feepayment.FeePaymentHistoryArrayList;

import java.util.ArrayList;

/**
 * The fee portal's payment history of one student (parapp20/getpaymenthistory), newest first, in
 * the rows of the fee screen's pay_history.
 */
public class PaymentHistoryResponse {

    /**
     * null when the reply has no res_data key.
     */
    @SerializedName("res_data")
    private ResDatas resDatas;

    public ResDatas getResDatas() {
        return resDatas;
    }

    /**
     * The reply's res_data.
     */
    public static class ResDatas {

        /**
         * Order is the server's, newest first; null when payment_history is missing.
         */
        @SerializedName("payment_history")
        private ArrayList<FeePaymentHistoryArrayList> paymentHistoryList;

        public ArrayList<FeePaymentHistoryArrayList> getPaymentHistoryList() {
            return paymentHistoryList;
        }
    }
}
