package com.renbetia.helpers;

import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Fetches a student's absent days and late arrivals, keeps them in preferences for the
 * attendance fragments and opens the absent list (the late list for a "CLLA" notification).
 */
public class AbsentLateHelper {

    private final ClassroomActivity activity;

    public AbsentLateHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    public void requestAbsentLateData(String schoolId, String studId) {
        SchoolApiRequest.post(activity, "getAbsentLateData", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                // Stored before either list opens, because both attendance fragments read the
                // reply from preferences rather than being handed it.
                NeverSkipSchoolPreferences.setAbsentLate(decoded);
                // Only the exact flag "CLLA" opens the late list; any other flag opens the absent
                // list.
                if (activity.notifyFlag.equals("CLLA")) {
                    activity.showLateFragment();
                } else {
                    activity.showAbsentFragment();
                }
            }
        }, "sch_id", schoolId, "stu_id", studId);
    }
}
