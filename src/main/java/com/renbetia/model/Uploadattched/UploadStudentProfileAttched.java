package com.renbetia.model.Uploadattched;

import com.renbetia.model.BaseRequestBean;

/**
 * The stuPhotoUpload request: which installation, school and student a new profile photo is for.
 */
public class UploadStudentProfileAttched extends BaseRequestBean {

    /**
     * A String here, while AssignmentRequest sends stu_id as an int.
     */
    private String stu_id;

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
}
