package com.renbetia.model.notification;

import com.google.gson.Gson;
import com.renbetia.model.BaseRequestBean;

/**
 * The notificationList request: the school and the seq_code of the page wanted ("0" first).
 */
public class NotificationRequest extends BaseRequestBean {

    /**
     * Gson leaves out null fields by default, so an unset seq_code is missing from the JSON rather
     * than sent as null.
     */
    private String seq_code;

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    /**
     * The request as the JSON that is sent.
     */
    @Override
    public String toString() {
        // Gson also writes the fields inherited from BaseRequestBean, so they travel with
        // seq_code.
        return new Gson().toJson(this);
    }
}
