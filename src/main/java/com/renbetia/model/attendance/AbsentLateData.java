package com.renbetia.model.attendance;

import java.util.ArrayList;

/**
 * The getAbsentLateData reply: the days a student was absent (abs_list) and came late
 * (late_list).
 */
public class AbsentLateData {

    private AbsentLateList res_data;

    public AbsentLateList getRes_data() {
        return res_data;
    }

    /**
     * Both lists of one student.
     */
    public static class AbsentLateList {

        /**
         * Gson leaves a list null when its key is missing from the reply, so check for null before
         * iterating.
         */
        private ArrayList<Absent> abs_list;
        private ArrayList<Late> late_list;

        public ArrayList<Absent> getAbs_list() {
            return abs_list;
        }

        public ArrayList<Late> getLate_list() {
            return late_list;
        }
    }

    /**
     * A day absent: date, weekday and the reason given.
     */
    public static class Absent {

        /**
         * Dates and weekdays are kept as the server's text and are never parsed here.
         */
        private String abs_date;
        private String abs_day;
        private String abs_reason;

        public String getAbs_date() {
            return abs_date;
        }

        public String getAbs_day() {
            return abs_day;
        }

        public String getAbs_reason() {
            return abs_reason;
        }
    }

    /**
     * A late arrival: date, the time the student came in and the reason given.
     */
    public static class Late {

        private String late_date;
        /**
         * Kept as text exactly as the server sent it.
         */
        private String late_time;
        private String late_reason;

        public String getLate_date() {
            return late_date;
        }

        public String getLate_time() {
            return late_time;
        }

        public String getLate_reason() {
            return late_reason;
        }
    }
}
