package com.renbetia.model.contentlibrary;

import com.renbetia.model.BaseRequestBean;

/**
 * The getStudentLib_v3 request: the school, the student (0 for the first of the parent's
 * children in the school), the page cursor and the filters (search text, subject id with "0" for
 * all, date yyyy-MM-dd or "").
 */
public class ContentLibraryRequest extends BaseRequestBean {

    /**
     * Strings left unset stay null, and Gson's default leaves them out of the JSON rather than
     * sending "".
     */
    private String seq_code;
    /**
     * An int, so a request with no student set goes out as 0, the first child; the JSON key is
     * stu_id, not the setter's name.
     */
    private int stu_id;
    private String ser_key;
    private String sub_id;
    private String dt_filter;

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
