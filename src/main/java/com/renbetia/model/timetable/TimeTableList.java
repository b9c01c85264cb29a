package com.renbetia.model.timetable;

/**
 * One period of a student's timetable for a day: its number, time, subject and teacher.
 */
public class TimeTableList {

    /**
     * Every field is the server's text as sent, number and time included; Gson matches them by
     * name.
     */
    private String per_no;
    private String per_time;
    private String sub_name;
    private String tea_name;

    public String getPer_no() {
        return per_no;
    }

    public String getPer_time() {
        return per_time;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getTea_name() {
        return tea_name;
    }
}
