package com.renbetia.model.exam;

/**
 * One subject's mark in an exam, with the subject's place in the list.
 */
public class ExamMarkContentDataList {

    /**
     * A string, so sorting it as text puts "10" before "2"; parse it to order subjects
     * numerically.
     */
    private String sub_ord;
    private String sub_name;
    private String sub_mrk;

    public String getSub_ord() {
        return sub_ord;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSub_mrk() {
        return sub_mrk;
    }
}
