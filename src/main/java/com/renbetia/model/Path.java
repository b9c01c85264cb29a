package com.renbetia.model;

/**
 * A file attached by the user: its type code and the path it was picked from.
 */
public class Path {

    private int fileType;
    private String mOriginalUrl;

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setmOriginalUrl(String mOriginalUrl) {
        this.mOriginalUrl = mOriginalUrl;
    }
}
