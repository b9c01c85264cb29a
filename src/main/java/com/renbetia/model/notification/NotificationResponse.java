package com.renbetia.model.notification;

import java.util.ArrayList;

/**
 * The notificationList reply: one page of notifications and the seq_code of the next page ("0"
 * when there is none).
 */
public class NotificationResponse {

    /**
     * null when the reply has no res_data key.
     */
    private NotificationData res_data;

    public NotificationData getRes_data() {
        return res_data;
    }

    /**
     * The page.
     */
    public static class NotificationData {

        private ArrayList<NotificationResponseDatas> not_list;
        /**
         * Feed this into the next NotificationRequest's seq_code; "0" ends paging.
         */
        private String seq_code;

        public ArrayList<NotificationResponseDatas> getNot_list() {
            return not_list;
        }

        public String getSeq_code() {
            return seq_code;
        }
    }
}
