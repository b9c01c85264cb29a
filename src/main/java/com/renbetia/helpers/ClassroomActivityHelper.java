package com.renbetia.helpers;

import android.widget.TextView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.studentlist.StudentProfileList;
import com.renbetia.model.studentlist.StudentProfileListData;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The classroom screen's server work: the school's home status (drawer menu, logo, name) and
 * the parent's children in that school, handed back to ClassroomActivity.
 */
public class ClassroomActivityHelper {

    private final ClassroomActivity activity;
    /**
     * Null until the first getStudentList reply arrives; each reply replaces the whole list rather
     * than adding to it.
     */
    public ArrayList<StudentProfileListData> studentProfileListData;

    public ClassroomActivityHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts getHomeStatus_v12_ekya_v2; an "S" reply is cached as the home menu, fills the
     * school's logo, name, start month and socket address, and builds the drawer, which goes on
     * to ask for the students. The caller's progress dialog stays up until then.
     */
    public void requestHomeStatusData() {
        SchoolApiRequest.post(activity, SchoolApiRequest.homeStatusPayload(activity.schoolId, activity.uId), new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                HomeStatusList homeStatus = new Gson().fromJson(decoded, HomeStatusList.class);
                // The raw reply is cached, not the parsed object, because other screens parse it
                // back from preferences to fill their header and drawer without calling the
                // server.
                NeverSkipSchoolPreferences.setHomeMenu(decoded);
                activity.schoolImageIV.setImageUrl(homeStatus.getRes_data().getSch_logo(), false);
                activity.startMonth = homeStatus.getRes_data().getStart_month();
                activity.schoolName = homeStatus.getRes_data().getSch_name();
                activity.socketUrl = homeStatus.getRes_data().getSocket_url();
                TextView schoolNameTV = (TextView) activity.findViewById(R.id.school_name_BarTitle);
                schoolNameTV.setText(activity.schoolName);
                // Kept last so the screen's logo, name, start month and socket address are set
                // before the drawer is built.
                activity.setupHomeStatusListViews(homeStatus.getRes_data().getMenu_list());
            }
        });
    }

    /**
     * Posts getStudentList for the school; an "S" reply fills studentProfileListData and
     * shows the current student.
     */
    public void requestStudentProfileData(String schoolId) {
        SchoolApiRequest.post(activity, "getStudentList", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // Closed before parsing, so the dialog goes away even if reading the reply fails.
                Utils.dismissProgressDialog(activity);
                studentProfileListData = new Gson().fromJson(decoded, StudentProfileList.class).getRes_data().getStu_list();
                activity.updateStudentProfileData();
            }
        }, "sch_id", schoolId);
    }
}
