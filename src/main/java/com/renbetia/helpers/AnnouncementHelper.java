package com.renbetia.helpers;

import com.renbetia.activities.Announcement;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Refreshes the announcements: fetches the school's home status, which carries them, stores it
 * as the cached home menu and has the screen rebuild its list from it. A failure stops the
 * refresh spinner and shows its message; the list stays as it was.
 */
public class AnnouncementHelper {

    private final Announcement activity;

    public AnnouncementHelper(Announcement activity) {
        this.activity = activity;
    }

    public void requestHomeStatusData(String schoolId) {
        String request = SchoolApiRequest.homeStatusPayload(schoolId, "").toString();
        SchoolApiRequest.post(activity, request, HomeStatusList.class, new SchoolApiRequest.Callback<HomeStatusList>() {
            @Override
            public void onSuccess(HomeStatusList reply, String json) {
                NeverSkipSchoolPreferences.setHomeMenu(json);
                activity.setUpRecyclerView();
            }

            @Override
            public void onFailure(String message) {
                activity.mSwipeLayout.setRefreshing(false);
                if (message != null) {
                    Utils.makeToast(activity, message);
                }
            }
        });
    }
}
