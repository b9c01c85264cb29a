package com.renbetia.model.contentlibrary;

/**
 * The getStudentLib_v3 request: the school, the student (0 for the first of the parent's
 * children in the school), the page cursor and the filters (search text, subject id with "0" for
 * all, date yyyy-MM-dd or "").
 */
public class ContentLibraryRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String seq_code;
    private int stu_id;
    private String ser_key;
    private String sub_id;
    private String dt_filter;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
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

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setDt_filter(String dt_filter) {
        this.dt_filter = dt_filter;
    }
}
