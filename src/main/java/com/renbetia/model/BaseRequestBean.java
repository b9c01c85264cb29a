package com.renbetia.model;

/**
 * The fields every school API request carries, for the requests that are Gson beans: the call,
 * the app and installation keys and the school.
 */
public class BaseRequestBean {

    /**
     * Gson writes these field names as JSON keys. inst_key is spelled differently from ins_key in
     * the activation reply.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;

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
}
