package com.renbetia.model.notification;

/**
 * One notification: its title, text and date, and the notice it tells of.
 */
public class NotificationResponseDatas {

    private String nb_id;
    private String not_title;
    private String not_msg;
    /**
     * The date stays as the server's text; nothing here parses it.
     */
    private String not_date;

    public String getNb_id() {
        return nb_id;
    }

    public String getNot_title() {
        return not_title;
    }

    public String getNot_msg() {
        return not_msg;
    }

    public String getNot_date() {
        return not_date;
    }
}
