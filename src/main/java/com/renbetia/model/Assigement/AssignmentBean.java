package com.renbetia.model.Assigement;

/**
 * One row of the class diary: a date header (view "TITLE") or an assignment with its subject,
 * description, due date and optional attached file.
 */
public class AssignmentBean {

    /**
     * Gson fills these fields by name, so renaming a field stops it being read. A "TITLE" row uses
     * only title.
     */
    private String view;
    private String title;
    private String subject;
    private String description;
    private String due_date;
    private String file_url;

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getDue_date() {
        return due_date;
    }

    public String getFile_url() {
        return file_url;
    }
}
