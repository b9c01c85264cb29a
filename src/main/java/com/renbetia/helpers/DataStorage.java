package com.renbetia.helpers;

import com.renbetia.model.noticeboard.NoticeBoardMessageList;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept for the life of the process: whether the update notice was shown, whether a video
 * is loading, and the daily notices loaded so far with the seq_code of the next page.
 */
public class DataStorage {

    private static DataStorage instance;

    private boolean cheackupdate;
    private boolean videoload;
    /**
     * The same list object for the whole process; screens clear and fill it in place, and adapters
     * hold it directly.
     */
    private final List<NoticeBoardMessageList> messageList = new ArrayList<>();
    /**
     * Null until a screen sets it; DailyNoticeActivityHelper resets it to the first-page code when
     * created.
     */
    private String seqCode;

    public static DataStorage getInstance() {
        if (instance == null) {
            instance = new DataStorage();
        }
        return instance;
    }

    public boolean ischeackupdate() {
        return cheackupdate;
    }

    public void setcheackupdate(boolean cheackupdate) {
        this.cheackupdate = cheackupdate;
    }

    public boolean isvideoload() {
        return videoload;
    }

    public void setvideoload(boolean videoload) {
        this.videoload = videoload;
    }

    public List<NoticeBoardMessageList> getMessageList() {
        return messageList;
    }

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }
}
