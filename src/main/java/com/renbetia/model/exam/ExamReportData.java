package com.renbetia.model.exam;

/**
 * The getReportDownload reply: res_data.tmp_url is a short-lived link to the report card PDF.
 */
public class ExamReportData {

    private ReportData res_data;

    public ReportData getRes_data() {
        return res_data;
    }

    /**
     * The report's download link.
     */
    public static class ReportData {

        /**
         * Ask getReportDownload again each time rather than storing this link, since it expires.
         */
        private String tmp_url;

        public String getTmp_url() {
            return tmp_url;
        }
    }
}
