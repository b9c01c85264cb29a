/*
 * Fills exam_report_list_row views from the report list, inflating through the activity's own
 * layout inflater, and shows each report's name and date exactly as stored.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.model.exam.ExamReportDataList;

import java.util.ArrayList;

/**
 * One row per report card of the student: its name and date.
 */
public class ExamReportListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ExamReportDataList> reports;

    public ExamReportListAdapter(Activity activity, ArrayList<ExamReportDataList> reports) {
        this.activity = activity;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw ExamReportDataList typed as Object, so callers must cast it.
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            // A row is inflated only when none is offered for reuse; a recycled row just has its
            // two texts replaced.
            rowView = activity.getLayoutInflater().inflate(R.layout.exam_report_list_row, parent, false);
        }
        ((TextView) rowView.findViewById(R.id.reportNameTV)).setText(reports.get(position).getRep_name());
        ((TextView) rowView.findViewById(R.id.reportDateTV)).setText(reports.get(position).getRep_date());
        return rowView;
    }
}
