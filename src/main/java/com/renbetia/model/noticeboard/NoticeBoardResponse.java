package com.renbetia.model.noticeboard;

import java.util.ArrayList;

/**
 * The getNoticeBoardList reply: one page of a school's notices and the seq_code of the next
 * page ("0" when there is none).
 */
public class NoticeBoardResponse {

    /**
     * Gson fills this by field name, so it stays null when the reply has no res_data key, and
     * renaming the field breaks parsing.
     */
    private NoticeBoardData res_data;

    public NoticeBoardData getRes_data() {
        return res_data;
    }

    /**
     * The page.
     */
    public static class NoticeBoardData {

        private ArrayList<NoticeBoardMessageList> nb_list;
        /**
         * Sent back as the next request's seq_code; "0" means the last page has been read.
         */
        private String seq_code;

        public ArrayList<NoticeBoardMessageList> getNb_list() {
            return nb_list;
        }

        public String getSeq_code() {
            return seq_code;
        }
    }
}
