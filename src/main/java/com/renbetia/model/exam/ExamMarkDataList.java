package com.renbetia.model.exam;

import java.util.ArrayList;

/**
 * One exam of a student: its name, its date and the marks per subject.
 */
public class ExamMarkDataList {

    private String exm_name;
    /**
     * Kept as the server's string; no date format is parsed here.
     */
    private String exm_tmstamp;
    /**
     * Null when the reply omits exm_cont.
     */
    private ArrayList<ExamMarkContentDataList> exm_cont;

    public String getExm_name() {
        return exm_name;
    }

    public String getExm_tmstamp() {
        return exm_tmstamp;
    }

    public ArrayList<ExamMarkContentDataList> getExm_cont() {
        return exm_cont;
    }
}
