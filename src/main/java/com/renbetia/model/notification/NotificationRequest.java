package com.renbetia.model.notification;

import com.google.gson.Gson;

/**
 * The notificationList request: the school and the seq_code of the page wanted ("0" first).
 */
public class NotificationRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String seq_code;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    /**
     * The request as the JSON that is sent.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
