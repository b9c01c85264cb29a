package com.renbetia.helpers;

import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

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
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", "getSpecificMessageData");
            json.put("sch_id", schoolId);
            json.put("stu_id", studId);
        } catch (JSONException e) {
            AppLogger.e("SpecificMessage", e.toString());
        }
        ClassroomActivityHelper.post(activity, json, new ClassroomActivityHelper.Reply() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                NeverSkipSchoolPreferences.setSpecificMessage(decoded);
                if (activity.notifyFlag.equals("CLHW")) {
                    activity.showHomeworkFragment();
                } else {
                    activity.showSpecificFragment();
                }
            }
        });
    }
}
