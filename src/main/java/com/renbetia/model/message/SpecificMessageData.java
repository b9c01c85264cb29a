package com.renbetia.model.message;

import java.util.ArrayList;

/**
 * The getSpecificMessageData reply: the messages the school sent about one student (spe_list)
 * and the student's homework (hw_list).
 */
public class SpecificMessageData {

    private MessageList res_data;

    public MessageList getRes_data() {
        return res_data;
    }

    /**
     * Both lists of one student.
     */
    public static class MessageList {

        /**
         * Both lists come in one reply; either is null when the reply omits it.
         */
        private ArrayList<Message> spe_list;
        private ArrayList<Homework> hw_list;

        public ArrayList<Message> getSpe_list() {
            return spe_list;
        }

        public ArrayList<Homework> getHw_list() {
            return hw_list;
        }
    }

    /**
     * A message: title, text, sender and date.
     */
    public static class Message {

        private String msg_title;
        private String msg_text;
        private String msg_from;
        /**
         * The date stays the string as sent; no format is parsed here.
         */
        private String msg_date;

        public String getMsg_title() {
            return msg_title;
        }

        public String getMsg_text() {
            return msg_text;
        }

        public String getMsg_from() {
            return msg_from;
        }

        public String getMsg_date() {
            return msg_date;
        }
    }

    /**
     * A homework: subject, task, the day it was set and the day it is due.
     */
    public static class Homework {

        private String hw_sub;
        private String hw_text;
        private String hw_date;
        /**
         * hw_date and hw_due are strings, so compare them only after parsing, since text order
         * need not match date order.
         */
        private String hw_due;

        public String getHw_sub() {
            return hw_sub;
        }

        public String getHw_text() {
            return hw_text;
        }

        public String getHw_date() {
            return hw_date;
        }

        public String getHw_due() {
            return hw_due;
        }
    }
}
