package com.renbetia.model.liveteaching;

/**
 * One live teaching lesson: its title, subject, description, thumbnail and video link.
 */
public class TabListContent {

    private String title;
    private String sub_name;
    /**
     * dis is the description's JSON key; the name must stay as is for Gson to fill it.
     */
    private String dis;
    /**
     * image and url are null when the reply omits them.
     */
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getDis() {
        return dis;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
