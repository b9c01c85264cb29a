package com.renbetia.fragments;

import java.util.Calendar;

/**
 * A date picker dialog opening on today; the picked day goes to the listener as a Calendar.
 */
public class DatePickerFragmentclass extends DocDatePickerFragment {

    /**
     * Receives the picked date.
     */
    public interface DateSetListener extends DocDatePickerFragment.DateSetListener {
    }

    public DatePickerFragmentclass() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0 and setdate from 1: January is 0 + 1 = 1.
        setdate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }
}
