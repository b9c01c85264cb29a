package com.renbetia.model.exam;

import java.util.ArrayList;

/**
 * The getMarkReportData reply: the student's exam marks (mrk_list) and report cards (rep_list).
 */
public class ExamDataList {

    private ExamData res_data;

    public ExamData getRes_data() {
        return res_data;
    }

    /**
     * The marks and report cards of one student.
     */
    public static class ExamData {

        /**
         * Either list is null when the reply omits it; nothing here ties an exam in mrk_list to a
         * card in rep_list.
         */
        private ArrayList<ExamMarkDataList> mrk_list;
        private ArrayList<ExamReportDataList> rep_list;

        public ArrayList<ExamMarkDataList> getMrk_list() {
            return mrk_list;
        }

        public ArrayList<ExamReportDataList> getRep_list() {
            return rep_list;
        }
    }
}
