package com.renbetia.model.calendar;

/**
 * One upcoming event of the calendar reply's cal_next list (the events after today); it carries
 * the same fields as any calendar event, so the screen lists it with them.
 */
public class CalendarNext extends CalendarData {
}
