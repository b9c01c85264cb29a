package com.renbetia.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog opening on today; the picked day goes to the listener as a Calendar.
 */
public class DatePickerFragmentclass extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DateSetListener listener;

    /**
     * Receives the picked date.
     */
    public interface DateSetListener {
        void setDate(Calendar calendar);
    }

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year, month, dayOfMonth);
        if (listener != null) {
            listener.setDate(picked);
        }
    }
}
