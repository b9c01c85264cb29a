package com.renbetia.model.homestatus;

import java.util.List;

/**
 * A titled group of announcements (or live classes).
 */
public class AnnouncementList {

    private String title;
    /**
     * The JSON key is announcementBean in camel case; renaming the field breaks parsing.
     */
    private List<AnnouncementBean> announcementBean;

    public String getTitle() {
        return title;
    }

    public List<AnnouncementBean> getAnnouncementBean() {
        return announcementBean;
    }
}
