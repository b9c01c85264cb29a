/*
 * Turns the late_list of the attendance reply cached with setAbsentLate into classroom list rows,
 * one per late day.
 */
package com.renbetia.fragments;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.attendance.AbsentLateData;

import java.util.ArrayList;
import java.util.List;

/**
 * The days the student came late, with the time of arrival and reason, from the cached
 * attendance reply.
 */
public class LateFragment extends ClassroomListFragment {

    @Override
    protected List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        // A missing cache, reply body or late_list yields no rows rather than failing.
        AbsentLateData data = new Gson().fromJson(NeverSkipSchoolPreferences.getAbsentLate(), AbsentLateData.class);
        if (data != null && data.getRes_data() != null && data.getRes_data().getLate_list() != null) {
            for (AbsentLateData.Late late : data.getRes_data().getLate_list()) {
                // Date d and time t read "d, t"; the reason is the row's second string.
                rows.add(new String[]{late.getLate_date() + ", " + late.getLate_time(), late.getLate_reason()});
            }
        }
        return rows;
    }

    @Override
    protected int emptyText() {
        return R.string.no_late_days;
    }
}
