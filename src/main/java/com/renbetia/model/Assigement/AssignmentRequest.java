package com.renbetia.model.Assigement;

import com.renbetia.model.BaseRequestBean;

/**
 * The getAssignments request: the school, the student (0 for the first of the parent's children
 * in the school) and the page cursor (seq_code "0" for the first page).
 */
public class AssignmentRequest extends BaseRequestBean {

    /**
     * Gson leaves out unset String fields. stu_id, being an int, is always sent, as 0 when not
     * set.
     */
    private String seq_code;
    private int stu_id;
    private String periodic_code;
    /**
     * Both keys are sent under these exact field names.
     */
    private String ser_key;

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setStudentID(int stu_id) {
        this.stu_id = stu_id;
    }

    public void setPeriodicCode(String periodic_code) {
        this.periodic_code = periodic_code;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }
}
