package com.renbetia.model.pushnotify;

/**
 * The app's part of a push message (the "NSK" data): which screen it is for (pn_key, such as
 * NBSP or CLHW), and the message and student it concerns.
 */
public class PushNotiCommonData {

    private String pn_key;
    private String uid;
    private String stu_id;

    public String getPn_key() {
        return pn_key;
    }

    public String getUid() {
        return uid;
    }

    public String getStu_id() {
        return stu_id;
    }
}
