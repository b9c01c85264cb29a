package com.renbetia.model;

/**
 * The envelope of every school API reply: res_stat is "S" (success), "E" (error) or "N".
 */
public class BaseResponseBean {

    /**
     * Compare this with equals, because it is a string code.
     */
    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }
}
