package com.renbetia.model.noticeboard;

/**
 * One noticeboard notice: its title, text, date and picture, how many liked it (and whether this
 * parent did) and how many comments it has.
 */
public class NoticeBoardMessageList {

    private String nb_id;
    private String nb_title;
    private String nb_msg;
    private String nb_date;
    private String nb_image;
    /**
     * Counts are strings; parse before adding, so that "9" plus one becomes "10", not "91".
     */
    private String like_cnt;
    private String cmt_cnt;
    /**
     * Kept as sent; compare its value rather than parsing it as a boolean.
     */
    private String is_liked;

    public String getNb_id() {
        return nb_id;
    }

    public String getNb_title() {
        return nb_title;
    }

    public String getNb_msg() {
        return nb_msg;
    }

    public String getNb_date() {
        return nb_date;
    }

    public String getNb_image() {
        return nb_image;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public String getCmt_cnt() {
        return cmt_cnt;
    }

    public String getIs_liked() {
        return is_liked;
    }
}
