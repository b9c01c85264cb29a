/*
 * Turns the cached attendance JSON into rows for the classroom list. There is one row per absence,
 * headed by its date with the weekday in parentheses and detailed by its reason.
 */
package com.renbetia.fragments;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.attendance.AbsentLateData;

import java.util.ArrayList;
import java.util.List;

/**
 * The days the student was absent, with weekday and reason, from the cached attendance reply.
 */
public class AbsentFragment extends ClassroomListFragment {

    @Override
    protected List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        // Gson returns null for an empty string, which is what the preference holds before any
        // attendance reply is cached. The null checks below then yield no rows, so the empty text
        // shows.
        AbsentLateData data = new Gson().fromJson(NeverSkipSchoolPreferences.getAbsentLate(), AbsentLateData.class);
        if (data != null && data.getRes_data() != null && data.getRes_data().getAbs_list() != null) {
            for (AbsentLateData.Absent absent : data.getRes_data().getAbs_list()) {
                rows.add(new String[]{absent.getAbs_date() + " (" + absent.getAbs_day() + ")", absent.getAbs_reason()});
            }
        }
        return rows;
    }

    @Override
    protected int emptyText() {
        return R.string.no_absent_days;
    }
}
