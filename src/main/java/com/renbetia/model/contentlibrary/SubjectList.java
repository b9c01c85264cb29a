package com.renbetia.model.contentlibrary;

/**
 * A subject of the school's content library, offered in the subject filter.
 */
public class SubjectList {

    /**
     * A string, passed as is to ContentLibraryRequest.setSub_id.
     */
    private String sub_id;
    private String subject_name;

    public String getSubId() {
        return sub_id;
    }

    public String getSubjectName() {
        return subject_name;
    }
}
