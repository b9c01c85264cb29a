package com.renbetia.model.contentlibrary;

import java.util.List;

/**
 * The getStudentLib_v3 reply: res_stat "S"/"N" and one page of a student's study material, the
 * cursor of the next page (periodic_code "E" when there is none), the student it is for and the
 * parent's children in the school.
 */
public class ContentLibraryResponse {

    /**
     * The proxy sends replies with status "E" to responseFailure, so this class is parsed only for
     * the other statuses.
     */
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

        private List<LibraryList> library_list;
        /**
         * A string here, while the request's setStudentID takes an int, so parse it before sending
         * it back.
         */
        private String stu_id;
        private List<StudentList> student_list;
        /**
         * Send this back as the next request's seq_code; stop asking once periodic_code is "E".
         */
        private String seq_code;
        private String periodic_code;

        public List<LibraryList> getLibraryList() {
            return library_list;
        }

        public String getStuId() {
            return stu_id;
        }

        public List<StudentList> getStudentList() {
            return student_list;
        }

        public String getSeqCode() {
            return seq_code;
        }

        public String getPeriodicCode() {
            return periodic_code;
        }
    }
}
