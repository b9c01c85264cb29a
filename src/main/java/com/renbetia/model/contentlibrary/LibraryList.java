package com.renbetia.model.contentlibrary;

/**
 * One item of the content library: study material for a subject, posted on a date, with the
 * link to open it.
 */
public class LibraryList {

    /**
     * Ids and dates stay the strings the server sends; each field name is the JSON key Gson reads.
     */
    private String lib_id;
    private String title;
    private String sub_name;
    private String description;
    private String lib_date;
    /**
     * Null if the reply omits file_url, so check it before opening the link.
     */
    private String file_url;

    public String getLib_id() {
        return lib_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getDescription() {
        return description;
    }

    public String getLib_date() {
        return lib_date;
    }

    public String getFile_url() {
        return file_url;
    }
}
