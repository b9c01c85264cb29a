package com.renbetia.helpers;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbetia.R;
import com.renbetia.activities.LiveteachingActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.LiveTeachingTabFragment;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.liveteaching.TabListContent;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The live teaching screen's data: the school's drawer, logo and name from the cached home
 * status, and each tab's lessons from the server (getLiveTeaching).
 */
public class LiveTeachingHelper {

    private final LiveteachingActivity activity;

    public LiveTeachingHelper(LiveteachingActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the school's logo, name, start month and live feed address from the cached home
     * status and builds the drawer, then closes the progress dialog.
     */
    public void requestHomeStatusData() {
        // Makes no network call; it depends on a home status reply cached earlier by
        // ClassroomActivityHelper or LoungeActivityHelper.
        HomeStatusList homeStatus = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(homeStatus.getRes_data().getSch_logo(), false);
        activity.startMonth = homeStatus.getRes_data().getStart_month();
        activity.schoolName = homeStatus.getRes_data().getSch_name();
        activity.socketUrl = homeStatus.getRes_data().getSocket_url();
        ((TextView) activity.findViewById(R.id.school_name_BarTitle)).setText(activity.schoolName);
        activity.setupHomeStatusListViews(homeStatus.getRes_data().getMenu_list());
        Utils.dismissProgressDialog();
    }

    /**
     * Asks for the lessons of one tab and hands them to its fragment.
     */
    public void requestTabData(String tabFlag, final LiveTeachingTabFragment fragment) {
        // An empty ser_key asks for the whole tab, unfiltered. LiveTeachingSearchHelper posts the
        // same API with the search text.
        SchoolApiRequest.post(activity, "getLiveTeaching", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                ArrayList<TabListContent> lessons = SchoolApiRequest.resData(decoded, "tab_list",
                        new TypeToken<ArrayList<TabListContent>>() { }.getType());
                fragment.setTabList(lessons);
            }
        }, "sch_id", activity.schoolId, "tab_flag", tabFlag, "ser_key", "");
    }
}
