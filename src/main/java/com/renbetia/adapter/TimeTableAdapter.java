/*
 * Shows each TimeTableList period as a timetable_row. The period line is filled from the
 * timetable_period string with the period's number and time, followed by the subject and teacher
 * names.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.model.timetable.TimeTableList;

import java.util.ArrayList;

/**
 * The timetable list: each row shows a period's number and time, its subject and its teacher.
 */
public class TimeTableAdapter extends ArrayAdapter<TimeTableList> {

    private final Activity activity;

    public TimeTableAdapter(Activity activity, ArrayList<TimeTableList> periods) {
        // Resource id 0 is never used for inflation, because getView inflates timetable_row
        // itself.
        super(activity, 0, periods);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when the list offers one and inflates only otherwise. Every
        // field is then rewritten, so no earlier values remain.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.timetable_row, parent, false);
        }
        TimeTableList period = getItem(position);
        ((TextView) view.findViewById(R.id.timetablePeriod)).setText(activity.getString(R.string.timetable_period, period.getPer_no(), period.getPer_time()));
        ((TextView) view.findViewById(R.id.timetableSubject)).setText(period.getSub_name());
        ((TextView) view.findViewById(R.id.timetableTeacher)).setText(period.getTea_name());
        return view;
    }
}
