package com.renbetia.model.feedback;

/**
 * One feedback thread in the parent's feedback list: its id (master_id), subject, the date and
 * text of its latest message, and whether the school has answered.
 */
public class FeedbackListBeanData {

    /**
     * master_id identifies the thread and stays the string as sent.
     */
    private String master_id;
    private String fb_subject;
    private String fb_date;
    /**
     * Kept as the raw string; which values mean answered is not checked in this class.
     */
    private String fb_status;
    private String last_msg;

    public String getMaster_id() {
        return master_id;
    }

    public String getFb_subject() {
        return fb_subject;
    }

    public String getFb_date() {
        return fb_date;
    }

    public String getFb_status() {
        return fb_status;
    }

    public String getLast_msg() {
        return last_msg;
    }
}
