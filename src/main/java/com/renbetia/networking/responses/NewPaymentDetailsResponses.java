package com.renbetia.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fee portal's payment details of one student (parapp20/getpaymentdetails): the student, the
 * paid / due / total-due amounts, which payment options are on, the pay-now link and the help
 * videos and documents.
 */
public class NewPaymentDetailsResponses {

    /**
     * Read only by toString.
     */
    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private ResDatas resDatas;

    public ResDatas getResDatas() {
        return resDatas;
    }

    /**
     * Returns the raw res_stat, which may be null, not a dump of the reply.
     */
    @Override
    public String toString() {
        return resStat;
    }

    /**
     * The reply's res_data.
     */
    public static class ResDatas {

        /**
         * Each list is null, not empty, when its key is missing from the reply.
         */
        @SerializedName("student_details")
        private List<StudentDetail> studentDetails;
        @SerializedName("amount_details")
        private List<AmountDetail> amountDetails;
        @SerializedName("pgenable_details")
        private List<PgenableDetail> pgenableDetails;
        @SerializedName("pay_now_button")
        private List<PayNowButton> payNowButtonData;
        /**
         * Each entry is an object whose keys are titles ("v..." a video, "d..." a document) and
         * whose values are links.
         */
        @SerializedName("help_content_details")
        private List<Object> helpContentDetails;

        public List<StudentDetail> getStudentDetails() {
            return studentDetails;
        }

        public List<AmountDetail> getAmountDetails() {
            return amountDetails;
        }

        public List<PgenableDetail> getPgenableDetails() {
            return pgenableDetails;
        }

        public List<PayNowButton> getPayNowButtonData() {
            return payNowButtonData;
        }

        /**
         * With Object as the element type, Gson parses each entry into a Map (a LinkedTreeMap that
         * keeps the keys' order).
         */
        public List<Object> getHelpContentDetails() {
            return helpContentDetails;
        }
    }

    /**
     * The student's name, class and photo.
     */
    public static class StudentDetail {

        @SerializedName("stud_name")
        private String strStudName;
        @SerializedName("class_name")
        private String strClassName;
        @SerializedName("stu_image")
        private String strStuImage;

        public String getStrStudName() {
            return strStudName;
        }

        public String getStrClassName() {
            return strClassName;
        }

        public String getStrStuImage() {
            return strStuImage;
        }
    }

    /**
     * The amounts paid, due now and due in all.
     */
    public static class AmountDetail {

        /**
         * Amounts arrive as text in the server's format; parse them before comparing or adding.
         */
        @SerializedName("paid")
        private String strPaid;
        @SerializedName("due")
        private String strDue;
        @SerializedName("total_due")
        private String strTotalDue;

        public String getStrPaid() {
            return strPaid;
        }

        public String getStrDue() {
            return strDue;
        }

        public String getStrTotalDue() {
            return strTotalDue;
        }
    }

    /**
     * Whether one payment option (DPG pay now, OAD auto debit, EMI) is on ("Y").
     */
    public static class PgenableDetail {

        @SerializedName("setting_code")
        private String strSettingCode;
        /**
         * "Y" means on; compare it as a string.
         */
        @SerializedName("is_active")
        private String strIsActive;

        public String getStrSettingCode() {
            return strSettingCode;
        }

        public String getStrIsActive() {
            return strIsActive;
        }
    }

    /**
     * The link the pay-now card opens.
     */
    public static class PayNowButton {

        /**
         * The link is kept as the server sent it.
         */
        @SerializedName("pay_link")
        private String strPayLink;

        public String getStrPayLink() {
            return strPayLink;
        }
    }
}
