package com.renbetia.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fee portal's payment history of one student (parapp20/getpaymenthistory), newest first.
 */
public class PaymentHistoryResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private ResDatas resDatas;

    public ResDatas getResDatas() {
        return resDatas;
    }

    /**
     * The reply's res_data.
     */
    public static class ResDatas {

        @SerializedName("payment_history")
        private List<PaymentHistory> paymentHistoryList;

        public List<PaymentHistory> getPaymentHistoryList() {
            return paymentHistoryList;
        }
    }

    /**
     * One payment: date, amount, receipt number and how it was paid.
     */
    public static class PaymentHistory {

        private String pay_date;
        private String pay_amount;
        private String receipt_no;
        private String pay_mode;

        public String getPay_date() {
            return pay_date;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getReceipt_no() {
            return receipt_no;
        }

        public String getPay_mode() {
            return pay_mode;
        }
    }
}
