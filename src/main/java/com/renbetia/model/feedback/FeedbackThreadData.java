package com.renbetia.model.feedback;

import java.util.ArrayList;

/**
 * One feedback thread as the thread and reply calls return it: the subject and every message
 * between the parent and the school, oldest first.
 */
public class FeedbackThreadData {

    private String fb_subject;
    /**
     * Oldest first, so the latest message is the last entry; null if the reply omits msg_list.
     */
    private ArrayList<FeedbackMessage> msg_list;

    public String getFb_subject() {
        return fb_subject;
    }

    public ArrayList<FeedbackMessage> getMsg_list() {
        return msg_list;
    }

    /**
     * One message of the thread: who wrote it, when, and its text.
     */
    public static class FeedbackMessage {

        /**
         * msg_by tells parent messages from school messages; its values are not interpreted here.
         */
        private String msg_by;
        private String msg_date;
        private String msg_text;

        public String getMsg_by() {
            return msg_by;
        }

        public String getMsg_date() {
            return msg_date;
        }

        public String getMsg_text() {
            return msg_text;
        }
    }
}
