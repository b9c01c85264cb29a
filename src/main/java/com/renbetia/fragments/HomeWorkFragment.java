/*
 * Builds the homework rows for the classroom list from the specific-message reply cached in
 * NeverSkipSchoolPreferences, one row per hw_list entry.
 */
package com.renbetia.fragments;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.message.SpecificMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's homework (subject, set and due dates, task), from the cached reply.
 */
public class HomeWorkFragment extends ClassroomListFragment {

    @Override
    protected List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        // Gson yields null for a null cached string, and a missing reply body or hw_list also
        // gives no rows rather than failing.
        SpecificMessageData data = new Gson().fromJson(NeverSkipSchoolPreferences.getSpecificMessage(), SpecificMessageData.class);
        if (data != null && data.getRes_data() != null && data.getRes_data().getHw_list() != null) {
            for (SpecificMessageData.Homework homework : data.getRes_data().getHw_list()) {
                // Subject Maths, set on s and due on d, reads "Maths: s, due d"; the task text is
                // the row's second string.
                rows.add(new String[]{homework.getHw_sub() + ": " + homework.getHw_date() + ", due " + homework.getHw_due(), homework.getHw_text()});
            }
        }
        return rows;
    }

    @Override
    protected int emptyText() {
        return R.string.no_homework;
    }
}
