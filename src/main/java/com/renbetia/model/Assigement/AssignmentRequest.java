package com.renbetia.model.Assigement;

/**
 * The getAssignments request: the school, the student (0 for the first of the parent's children
 * in the school) and the page cursor (seq_code "0" for the first page).
 */
public class AssignmentRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String seq_code;
    private int stu_id;
    private String periodic_code;
    private String ser_key;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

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
