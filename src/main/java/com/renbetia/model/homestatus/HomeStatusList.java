package com.renbetia.model.homestatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The getHomeStatus reply, cached as the home menu: the school's drawer menu, its logo and name,
 * the screen to open first, and the announcements and update notice.
 */
public class HomeStatusList {

    /**
     * The whole reply is cached, so a field added here stays null for a cached menu until the next
     * getHomeStatus reply.
     */
    private HomeStatusData res_data;

    public HomeStatusData getRes_data() {
        return res_data;
    }

    /**
     * The school's home status.
     */
    public static class HomeStatusData {

        private String sch_id;
        private ArrayList<HomeStatusListData> menu_list;
        private String sch_logo;
        private String sch_name;
        /**
         * A string as sent; parse it before using it as a month number.
         */
        private String start_month;
        private String socket_url;
        /**
         * openScreen and the other camel case keys must keep their exact spelling, since Gson
         * matches field names to JSON keys.
         */
        private String openScreen;
        private String readreceipts_url;
        private String fee_defaulter_msg;
        /**
         * A count sent as a string; parse it, and treat null as absent.
         */
        private String sfile_cnt;
        private List<AnnouncementList> announcementList;
        /**
         * Null when the reply has no appUpdate.
         */
        private AppUpdate appUpdate;

        public String getSch_id() {
            return sch_id;
        }

        public ArrayList<HomeStatusListData> getMenu_list() {
            return menu_list;
        }

        public String getSch_logo() {
            return sch_logo;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getStart_month() {
            return start_month;
        }

        public String getSocket_url() {
            return socket_url;
        }

        public String getOpenScreen() {
            return openScreen;
        }

        public String getReadreceipts_url() {
            return readreceipts_url;
        }

        public String getFee_defaulter_msg() {
            return fee_defaulter_msg;
        }

        public String getSfile_cnt() {
            return sfile_cnt;
        }

        public List<AnnouncementList> getAnnouncementList() {
            return announcementList;
        }

        public AppUpdate getAppUpdate() {
            return appUpdate;
        }
    }

    /**
     * Whether a newer app version should be installed ("Y") and the message to show.
     */
    public static class AppUpdate {

        /**
         * Treat any value other than "Y", null included, as no update.
         */
        private String updateFlag;
        private String updateMsg;

        public String getUpdateFlag() {
            return updateFlag;
        }

        public String getUpdateMsg() {
            return updateMsg;
        }
    }
}
