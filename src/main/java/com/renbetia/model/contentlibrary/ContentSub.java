package com.renbetia.model.contentlibrary;

import java.util.List;

/**
 * The getLibrarySubjects reply (plain JSON): res_stat and the school's subjects.
 */
public class ContentSub {

    private String res_stat;
    private Data res_data;

    public String getResStat() {
        return res_stat;
    }

    public Data getResData() {
        return res_data;
    }

    /**
     * The reply's data.
     */
    public static class Data {

        /**
         * Null when the reply omits subject_list; ids are strings, matching what
         * ContentLibraryRequest.setSub_id takes.
         */
        private List<SubjectList> subject_list;

        public List<SubjectList> getSubjectList() {
            return subject_list;
        }
    }
}
