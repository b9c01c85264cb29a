/*
 * Lists the school's messages about the student from the spe_list of the same cached
 * specific-message reply that HomeWorkFragment reads its homework from.
 */
package com.renbetia.fragments;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.message.SpecificMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages the school sent about the student (title, sender, date, text), from the cached
 * reply.
 */
public class SpecificFragment extends ClassroomListFragment {

    @Override
    protected List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        // A null cache, reply body or spe_list yields an empty row list.
        SpecificMessageData data = new Gson().fromJson(NeverSkipSchoolPreferences.getSpecificMessage(), SpecificMessageData.class);
        if (data != null && data.getRes_data() != null && data.getRes_data().getSpe_list() != null) {
            for (SpecificMessageData.Message message : data.getRes_data().getSpe_list()) {
                // Title T from sender S on date d reads "T - S, d"; the message text is the row's
                // second string.
                rows.add(new String[]{message.getMsg_title() + " - " + message.getMsg_from() + ", " + message.getMsg_date(), message.getMsg_text()});
            }
        }
        return rows;
    }

    @Override
    protected int emptyText() {
        return R.string.no_specific_messages;
    }
}
