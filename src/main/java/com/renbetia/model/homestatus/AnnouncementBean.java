package com.renbetia.model.homestatus;

/**
 * One row of an announcement or live class list; view "TITLE" marks a group header.
 */
public class AnnouncementBean {

    /**
     * Only view and title have setters, so header rows built on the device carry just these two,
     * and every other field stays null.
     */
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

    // An announcement row: its text, date and the link of its attached file.
    private String ann_desc;
    private String ann_date;
    private String ann_file;

    public String getAnn_desc() {
        return ann_desc;
    }

    public String getAnn_date() {
        return ann_date;
    }

    public String getAnn_file() {
        return ann_file;
    }

    // A live class row: its subject, teacher, time and the link to join it.
    private String sub_name;
    private String tea_name;
    private String cls_time;
    private String cls_link;

    /**
     * One class serves both lists, so an announcement row leaves the live class fields null and a
     * live class row leaves the announcement fields null.
     */
    public String getSub_name() {
        return sub_name;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getCls_time() {
        return cls_time;
    }

    public String getCls_link() {
        return cls_link;
    }
}
