package com.renbetia.model.Assigement;

import java.util.List;

/**
 * One page of a student's class diary: the day groups, the count of assignments with a file, the
 * cursor of the next page (seq_code, periodic_code "E" when there is none), the student it is for
 * and the parent's children in the school.
 */
public class AssignmentResponseData {

    private List<AssignmentList> assignment_list;
    private String sfile_cnt;
    private String seq_code;
    /**
     * "E" means there is no next page. Otherwise, to get the next page, send seq_code and
     * periodic_code back on the next AssignmentRequest.
     */
    private String periodic_code;
    /**
     * The student this page belongs to, which is how a request sent with stu_id 0 learns the
     * chosen child.
     */
    private int stu_id;
    private List<Student> student_list;

    /**
     * Returns assignment_list; the getter's name does not match the field's.
     */
    public List<AssignmentList> getLiveClassList() {
        return assignment_list;
    }

    public String getSfile_cnt() {
        return sfile_cnt;
    }

    public String getSeq_code() {
        return seq_code;
    }

    public String getPeriodicCode() {
        return periodic_code;
    }

    public int getStudentID() {
        return stu_id;
    }

    public List<Student> getStudentList() {
        return student_list;
    }

    /**
     * One of the parent's children, as the student switcher lists them.
     */
    public static class Student {

        private int stu_id;
        private String stu_name;

        public int getStu_id() {
            return stu_id;
        }

        public String getName() {
            return stu_name;
        }
    }
}
