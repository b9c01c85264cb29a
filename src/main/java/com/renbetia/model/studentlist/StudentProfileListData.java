package com.renbetia.model.studentlist;

/**
 * One of the parent's children in a school, from the student list reply: id, name, photo and
 * whether the parent may change the photo ("Y").
 */
public class StudentProfileListData {

    /**
     * Field names equal the reply's JSON keys, as Gson matches by name.
     */
    private String stu_id;
    private String stu_name;
    private String stu_image;
    /**
     * Compare with "Y"; the value is kept as the server's text.
     */
    private String photo_edit;

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_image() {
        return stu_image;
    }

    public String getPhoto_edit() {
        return photo_edit;
    }
}
