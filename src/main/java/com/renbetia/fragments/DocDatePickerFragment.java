package com.renbetia.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker opened on a given day; the picked day goes to the listener as a Calendar.
 */
public class DocDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Told the picked day.
     */
    public interface DateSetListener {
        void setDate(Calendar calendar);
    }

    private DateSetListener listener;
    /**
     * All three stay 0 if setdate is never called.
     */
    private int year, month, day;

    /**
     * Must be set before a date is picked, since onDateSet calls it unchecked.
     */
    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    /**
     * The day to open on; month counts from 1, as in a yyyy-MM-dd date.
     */
    public void setdate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back to the dialog's 0-based month: setdate month 3 opens on index 2.
        return new DatePickerDialog(getActivity(), this, year, month - 1, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The dialog's month is already 0-based like Calendar's, so it passes unchanged. The time
        // of day stays the current time.
        calendar.set(year, month, dayOfMonth);
        listener.setDate(calendar);
    }
}
