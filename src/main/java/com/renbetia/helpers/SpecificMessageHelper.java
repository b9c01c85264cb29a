package com.renbetia.helpers;

import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Fetches the messages the school sent about a student and the student's homework, keeps them
 * in preferences for the two fragments and opens the messages (the homework for a "CLHW"
 * notification).
 */
public class SpecificMessageHelper {

    private final ClassroomActivity activity;

    public SpecificMessageHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    public void requestSpecificMessageData(String schoolId, String studId) {
        SchoolApiRequest.post(activity, "getSpecificMessageData", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                // Stored before either fragment is shown, because both fragments read their data
                // from preferences.
                NeverSkipSchoolPreferences.setSpecificMessage(decoded);
                // notifyFlag is dereferenced directly, so it must be non-null before this reply
                // arrives.
                if (activity.notifyFlag.equals("CLHW")) {
                    activity.showHomeworkFragment();
                } else {
                    activity.showSpecificFragment();
                }
            }
        }, "sch_id", schoolId, "stu_id", studId);
    }
}
