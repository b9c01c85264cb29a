package com.renbetia.model.liveclass;

import com.renbetia.model.BaseRequestBean;

/**
 * The getLiveClass_v4 request, sent as Gson JSON: the keys, the school, the student (0 for the
 * first) and the paging cursor (seq_code "0" with periodicCode "L" is the first page).
 */
public class LiveClassRequest extends BaseRequestBean {

    private String seq_code;
    /**
     * The JSON key is studentID here, while the content library request sends stu_id; each name
     * must match its endpoint.
     */
    private int studentID;
    /**
     * Set this and seq_code from the previous reply to get the next page; unset strings are left
     * out of the JSON by Gson's default.
     */
    private String periodicCode;
    private String ser_key;

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public void setPeriodicCode(String periodicCode) {
        this.periodicCode = periodicCode;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }
}
