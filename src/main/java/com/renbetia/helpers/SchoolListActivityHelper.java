package com.renbetia.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.SchoolListActivity;
import com.renbetia.adapter.SchoolListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.schoollist.SchoolList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Drives the school list's server calls: the parent's schools (kept in preferences for the next
 * visit) and the chosen school's home status, and filters the shown list as the parent types.
 */
public class SchoolListActivityHelper {

    private final SchoolListActivity activity;
    private final EditText searchET;
    private final TextView noDataTV;
    /**
     * Holds every school from the last reply. The search never changes this list; it only decides
     * which of these schools go into shownSchools.
     */
    private final ArrayList<SchoolList.School> schools = new ArrayList<>();
    /**
     * The adapter holds this exact list object, so filter() must clear and refill it in place.
     * Replacing the object would leave the adapter showing a stale list.
     */
    private final ArrayList<SchoolList.School> shownSchools = new ArrayList<>();

    public SchoolListActivityHelper(SchoolListActivity activity, EditText searchET, TextView noDataTV) {
        this.activity = activity;
        this.searchET = searchET;
        this.noDataTV = noDataTV;
    }

    /**
     * Asks the server for the parent's schools; the reply is kept for later visits.
     */
    public void requestForSchoolList() {
        SchoolApiRequest.post(activity, "getSchoolList", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // The reply is stored before it is shown, so a later visit can pass the kept copy
                // to requestSchoolDataShared without a new request.
                NeverSkipSchoolPreferences.setSchoolList(decoded);
                requestSchoolDataShared(decoded);
            }
        });
    }

    /**
     * Shows a school list reply, fresh or kept from an earlier visit.
     */
    public void requestSchoolDataShared(String schoolListJson) {
        // The kept copy can also reach this method. Closing the dialog here means it closes
        // whichever way the list arrived.
        Utils.dismissProgressDialog(activity);
        SchoolList schoolList = new Gson().fromJson(schoolListJson, SchoolList.class);
        schools.clear();
        schools.addAll(schoolList.getRes_data().getSch_list());
        RecyclerView listView = activity.findViewById(R.id.schoolLV);
        // Every reply binds a new adapter to the same shownSchools list. filter() then fills that
        // list and notifies the adapter.
        listView.setAdapter(new SchoolListAdapter(activity, shownSchools));
        // Applies whatever the parent has already typed, so a reply that arrives mid-search shows
        // only the matching schools.
        filter(searchET.getText().toString());
    }

    /**
     * Loads the chosen school's home menu, keeps it for the drawer screens and opens the screen it
     * names.
     */
    public void requestHomeStatusData(final String schoolId, final boolean dailyNotice) {
        SchoolApiRequest.post(activity, SchoolApiRequest.homeStatusPayload(schoolId, ""), new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                HomeStatusList homeStatus = new Gson().fromJson(decoded, HomeStatusList.class);
                NeverSkipSchoolPreferences.setHomeMenu(decoded);
                // These fields are set before setupHomeStatusListViews runs.
                activity.startMonth = homeStatus.getRes_data().getStart_month();
                activity.schoolName = homeStatus.getRes_data().getSch_name();
                activity.socketUrl = homeStatus.getRes_data().getSocket_url();
                activity.setupHomeStatusListViews(homeStatus.getRes_data().getMenu_list(), homeStatus.getRes_data().getOpenScreen(), schoolId, dailyNotice);
            }
        });
    }

    /**
     * Filters the list as the parent types; the clear button shows while there is text, and the
     * no-data label while nothing matches.
     */
    public void ListFilterSearch(final Button clearButton, final TextView noDataMsg) {
        // Starts hidden, because the box can only show its button once text has been typed.
        clearButton.setVisibility(View.GONE);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filter(s.toString());
            }
        });
    }

    private void filter(String text) {
        // The query and each name are lower-cased with Locale.ROOT, so matching ignores case the
        // same way on every device locale. A blank search shows every school.
        String query = text.trim().toLowerCase(Locale.ROOT);
        shownSchools.clear();
        for (SchoolList.School school : schools) {
            if (school.getSch_name().toLowerCase(Locale.ROOT).contains(query)) {
                shownSchools.add(school);
            }
        }
        RecyclerView listView = activity.findViewById(R.id.schoolLV);
        // The adapter is null until the first reply binds one. Until then a filter only refills
        // the list and sets the label.
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
        // The label also shows when the school has no schools at all, not only when the search
        // matches nothing.
        noDataTV.setVisibility(shownSchools.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
