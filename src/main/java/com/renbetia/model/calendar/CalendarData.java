package com.renbetia.model.calendar;

/**
 * One school calendar event of the calendar reply: its date (yyyy-MM-dd), title and details.
 */
public class CalendarData {

    /**
     * Gson fills these private fields by name, so each field name must stay the JSON key; there
     * are no setters.
     */
    private String cal_dat;
    private String cal_title;
    private String cal_desc;

    public String getCal_dat() {
        return cal_dat;
    }

    public String getCal_title() {
        return cal_title;
    }

    public String getCal_desc() {
        return cal_desc;
    }
}
