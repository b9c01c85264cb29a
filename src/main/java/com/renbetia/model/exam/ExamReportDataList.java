package com.renbetia.model.exam;

/**
 * One report card of a student: its id (rep_url, sent back as rep_id to download it), its name
 * and its date.
 */
public class ExamReportDataList {

    private String rep_url;
    private String rep_name;
    /**
     * Kept as the string sent; no date format is enforced here.
     */
    private String rep_date;

    public String getRep_url() {
        return rep_url;
    }

    public String getRep_name() {
        return rep_name;
    }

    public String getRep_date() {
        return rep_date;
    }
}
