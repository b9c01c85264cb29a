package com.renbetia.helpers;

import com.google.gson.reflect.TypeToken;
import com.renbetia.activities.TimeTableActivity;
import com.renbetia.model.studentlist.StudentProfileListData;
import com.renbetia.model.timetable.TimeTableList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The timetable screen's server calls: the parent's children in the school, then the chosen
 * child's periods for the chosen date.
 */
public class TimeTableActivityHelper {

    private final TimeTableActivity activity;

    public TimeTableActivityHelper(TimeTableActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the children; the screen then shows the current one and asks for the timetable,
     * so the progress dialog stays up.
     */
    public void requestStudentProfileData(String schoolId) {
        SchoolApiRequest.post(activity, "getStudentList", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // The dialog is left open on purpose, because updateStudentProfile leads on to the
                // timetable request.
                activity.studentProfileListData = SchoolApiRequest.resData(decoded, "stu_list",
                        new TypeToken<ArrayList<StudentProfileListData>>() { }.getType());
                activity.updateStudentProfile();
            }
        }, "sch_id", schoolId);
    }

    /**
     * Fetches the periods of the screen's current student (studId) on its date (dateString,
     * yyyy-MM-dd).
     */
    public void requestTimetableData(String schoolId) {
        SchoolApiRequest.post(activity, "getTimeTable", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // The list is stored before the dialog closes and before updateTimetableData reads
                // it.
                activity.timeTableList = SchoolApiRequest.resData(decoded, "tt_list", new TypeToken<ArrayList<TimeTableList>>() { }.getType());
                Utils.dismissProgressDialog(activity);
                activity.updateTimetableData();
            }
        }, "sch_id", schoolId, "stu_id", activity.studId, "tt_date", activity.dateString);
    }
}
