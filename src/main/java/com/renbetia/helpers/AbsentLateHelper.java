package com.renbetia.helpers;

import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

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
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", "getAbsentLateData");
            json.put("sch_id", schoolId);
            json.put("stu_id", studId);
        } catch (JSONException e) {
            AppLogger.e("AbsentLate", e.toString());
        }
        ClassroomActivityHelper.post(activity, json, new ClassroomActivityHelper.Reply() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                NeverSkipSchoolPreferences.setAbsentLate(decoded);
                if (activity.notifyFlag.equals("CLLA")) {
                    activity.showLateFragment();
                } else {
                    activity.showAbsentFragment();
                }
            }
        });
    }
}
