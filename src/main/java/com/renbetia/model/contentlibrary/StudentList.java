package com.renbetia.model.contentlibrary;

/**
 * One of the parent's children, as the content library's student switcher lists them.
 */
public class StudentList {

    /**
     * A string, while ContentLibraryRequest.setStudentID takes an int, so parse it before
     * switching student.
     */
    private String stu_id;
    private String stu_name;

    public String getStuId() {
        return stu_id;
    }

    public String getName() {
        return stu_name;
    }
}
