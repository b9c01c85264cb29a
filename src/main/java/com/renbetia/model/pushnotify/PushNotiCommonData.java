package com.renbetia.model.pushnotify;

/**
 * The app's part of a push message (the "NSK" data): which screen it is for (pn_key, such as
 * NBSP or CLHW), the message and student it concerns, and the date a calendar push is for.
 */
public class PushNotiCommonData {

    /**
     * Gson matches these names to the push data's keys, so they must not be renamed.
     */
    private String pn_key;
    private String uid;
    private String stu_id;
    /**
     * Only calendar pushes fill this; for others it stays null.
     */
    private String cal_dat;

    public String getPn_key() {
        return pn_key;
    }

    public String getUid() {
        return uid;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getCal_dat() {
        return cal_dat;
    }
}
