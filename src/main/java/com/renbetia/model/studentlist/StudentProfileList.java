package com.renbetia.model.studentlist;

import java.util.ArrayList;

/**
 * The getStudentList reply: the parent's children in the requested school (res_data.stu_list).
 */
public class StudentProfileList {

    private StudentProfileData res_data;

    public StudentProfileData getRes_data() {
        return res_data;
    }

    /**
     * The list of children.
     */
    public static class StudentProfileData {

        /**
         * null rather than empty when the reply omits stu_list, so check it before iterating.
         */
        private ArrayList<StudentProfileListData> stu_list;

        public ArrayList<StudentProfileListData> getStu_list() {
            return stu_list;
        }
    }
}
