/*
 * Posts getLiveTeaching with the school, the tab's flag and the search text as ser_key; on success
 * it hides the keyboard, swaps the first layout for the second and hands the lessons from tab_list
 * to the screen.
 */
package com.renbetia.helpers;

import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.renbetia.activities.LiveteachingActivity;
import com.renbetia.model.liveteaching.TabListContent;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The live teaching search: asks the server for the lessons of the current tab that match the
 * search text, then swaps the tabs for the result list.
 */
public class LiveTeachingSearchHelper {

    private final LiveteachingActivity activity;

    public LiveTeachingSearchHelper(LiveteachingActivity activity, EditText searchField) {
        this.activity = activity;
    }

    public void requestSearchData(String schoolId, String searchKey, String tabFlag) {
        SchoolApiRequest.post(activity, "getLiveTeaching", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // The anonymous TypeToken subclass keeps the list's element type past erasure, so
                // resData can build TabListContent items.
                ArrayList<TabListContent> lessons = SchoolApiRequest.resData(decoded, "tab_list",
                        new TypeToken<ArrayList<TabListContent>>() { }.getType());
                Utils.hideKeyboard(activity);
                activity.mLinearLayoutOne.setVisibility(View.GONE);
                activity.mLinearLayoutTwo.setVisibility(View.VISIBLE);
                activity.updateListData(lessons);
                // The progress dialog closes only after the results are shown.
                Utils.dismissProgressDialog();
            }
        }, "sch_id", schoolId, "tab_flag", tabFlag, "ser_key", searchKey);
    }
}
