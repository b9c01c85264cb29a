package com.renbetia.model.noticeboard;

import java.util.ArrayList;

/**
 * A notice's comments (getNoticeBoardComments, addNoticeBoardComment) or likes
 * (getNoticeBoardLikes): who, what they wrote, and when.
 */
public class NoticeBoardReactionResponse {

    private ReactionData res_data;

    public ReactionData getRes_data() {
        return res_data;
    }

    /**
     * The list of reactions, oldest first.
     */
    public static class ReactionData {

        /**
         * Oldest first, so a new comment belongs at the end; null when the reply omits rct_list.
         */
        private ArrayList<Reaction> rct_list;

        public ArrayList<Reaction> getRct_list() {
            return rct_list;
        }
    }

    /**
     * One comment or like.
     */
    public static class Reaction {

        /**
         * The same fields hold a comment or a like, and nothing here marks which, so the caller
         * knows it from the call it made.
         */
        private String rct_name;
        private String rct_text;
        private String rct_date;

        public String getRct_name() {
            return rct_name;
        }

        public String getRct_text() {
            return rct_text;
        }

        public String getRct_date() {
            return rct_date;
        }
    }
}
