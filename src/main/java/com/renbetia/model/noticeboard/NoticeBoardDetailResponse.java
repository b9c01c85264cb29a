package com.renbetia.model.noticeboard;

/**
 * A reply holding one notice as it now stands (getNoticeBoardDetail, noticeBoardLike).
 */
public class NoticeBoardDetailResponse {

    /**
     * noticeBoardLike returns the notice as it now stands, so take the new counts from here rather
     * than adjusting them locally.
     */
    private NoticeBoardMessageList res_data;

    public NoticeBoardMessageList getRes_data() {
        return res_data;
    }
}
