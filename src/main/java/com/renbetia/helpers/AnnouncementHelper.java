package com.renbetia.helpers;

import com.renbetia.activities.Announcement;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Refreshes the announcements: fetches the school's home status, which carries them, stores it
 * as the cached home menu and has the screen rebuild its list from it. A failure stops the
 * refresh spinner once SchoolApiRequest has shown it; the list stays as it was.
 */
public class AnnouncementHelper {

    private final Announcement activity;

    public AnnouncementHelper(Announcement activity) {
        this.activity = activity;
    }

    public void requestHomeStatusData(String schoolId) {
        SchoolApiRequest.post(activity, SchoolApiRequest.homeStatusPayload(schoolId, ""), new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // Stored first, because setUpRecyclerView rebuilds the list from the cached home
                // menu, not from this reply.
                NeverSkipSchoolPreferences.setHomeMenu(decoded);
                activity.setUpRecyclerView();
            }

            @Override
            public void onFailure() {
                // Failure only stops the spinner; the cached menu and the shown list are left as
                // they were.
                activity.mSwipeLayout.setRefreshing(false);
            }
        });
    }
}
