package com.renbetia.model.homestatus;

/**
 * One row of an announcement or live class list; view "TITLE" marks a group header.
 */
public class AnnouncementBean {

    private String view;
    private String title;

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
}
