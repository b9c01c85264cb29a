package com.renbetia.model.liveclass;

import com.renbetia.model.homestatus.AnnouncementList;

import java.util.List;

/**
 * One page of live classes, grouped under titles, with the cursor for the next page (seq_code,
 * periodicCode "E" when there is none), the student shown and the parent's children to switch
 * between.
 */
public class LiveClassResponseData {

    private List<AnnouncementList> liveClassList;
    /**
     * Send seq_code and periodicCode back unchanged in the next request; stop once periodicCode is
     * "E".
     */
    private String seq_code;
    /**
     * An int here, unlike the content library's string stu_id; it is the value to send back as the
     * request's studentID.
     */
    private int studentID;
    private String periodicCode;
    private List<Student> studentList;

    public List<AnnouncementList> getLiveClassList() {
        return liveClassList;
    }

    public String getSeq_code() {
        return seq_code;
    }

    public int getStudentID() {
        return studentID;
    }

    public String getPeriodicCode() {
        return periodicCode;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    /**
     * One of the parent's children: the id the request's studentID takes, and the name.
     */
    public static class Student {

        /**
         * Gson reads id as a number, so a non-numeric value in the reply makes the parse throw.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
