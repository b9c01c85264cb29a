package com.renbetia.model.schoollist;

import java.util.ArrayList;

/**
 * The getSchoolList reply: the schools the parent's children attend.
 */
public class SchoolList {

    /**
     * null when the reply has no res_data key; Gson matches fields by name.
     */
    private SchoolListData res_data;

    public SchoolListData getRes_data() {
        return res_data;
    }

    /**
     * The list of schools.
     */
    public static class SchoolListData {

        /**
         * null rather than empty when the reply omits sch_list.
         */
        private ArrayList<School> sch_list;

        public ArrayList<School> getSch_list() {
            return sch_list;
        }
    }

    /**
     * One school: its id, name and logo.
     */
    public static class School {

        /**
         * Field names are the reply's JSON keys; keep them as they are.
         */
        private String sch_id;
        private String sch_name;
        private String sch_logo;

        public String getSch_id() {
            return sch_id;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getSch_logo() {
            return sch_logo;
        }
    }
}
