package com.renbetia.model.homestatus;

/**
 * One value attached to a drawer menu entry.
 */
public class HomeStatusListMenuData {

    /**
     * Always a string; a URL or any other value is read from it as is.
     */
    private String data_value;

    public String getData_value() {
        return data_value;
    }
}
