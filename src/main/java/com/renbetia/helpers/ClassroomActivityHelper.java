package com.renbetia.helpers;

import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.studentlist.StudentProfileList;
import com.renbetia.model.studentlist.StudentProfileListData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The classroom screen's server work: the school's home status (drawer menu, logo, name) and
 * the parent's children in that school, handed back to ClassroomActivity.
 */
public class ClassroomActivityHelper {

    private static final String TAG = "Classroom";
    private static final String URL = "https://parentapp.example/api/mapp4_v1.php";
    private final ClassroomActivity activity;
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
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", "getHomeStatus_v12_ekya_v2");
            json.put("sch_id", activity.schoolId);
            json.put("uid", activity.uId);
            json.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
        } catch (JSONException e) {
            AppLogger.e(TAG, e.toString());
        }
        post(activity, json, new Reply() {
            @Override
            public void onSuccess(String decoded) {
                HomeStatusList homeStatus = new Gson().fromJson(decoded, HomeStatusList.class);
                NeverSkipSchoolPreferences.setHomeMenu(decoded);
                activity.schoolImageIV.setImageUrl(homeStatus.getRes_data().getSch_logo(), false);
                activity.startMonth = homeStatus.getRes_data().getStart_month();
                activity.schoolName = homeStatus.getRes_data().getSch_name();
                activity.socketUrl = homeStatus.getRes_data().getSocket_url();
                TextView schoolNameTV = (TextView) activity.findViewById(R.id.school_name_BarTitle);
                schoolNameTV.setText(activity.schoolName);
                activity.setupHomeStatusListViews(homeStatus.getRes_data().getMenu_list());
            }
        });
    }

    /**
     * Posts getStudentList for the school; an "S" reply fills studentProfileListData and
     * shows the current student.
     */
    public void requestStudentProfileData(String schoolId) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", "getStudentList");
            json.put("sch_id", schoolId);
        } catch (JSONException e) {
            AppLogger.e(TAG, e.toString());
        }
        post(activity, json, new Reply() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                studentProfileListData = new Gson().fromJson(decoded, StudentProfileList.class).getRes_data().getStu_list();
                if (activity.studentIndex >= studentProfileListData.size()) {
                    activity.studentIndex = 0;
                }
                activity.updateStudentProfileData();
            }
        });
    }

    /**
     * What to do with an "S" reply.
     */
    interface Reply {
        void onSuccess(String decoded);
    }

    /**
     * Encrypts the request of the classroom screen into nskdata and posts it; an "E" reply
     * toasts the server's message, a failure shows the server or network alert, both closing the
     * progress dialog.
     */
    static void post(final ClassroomActivity activity, JSONObject json, final Reply reply) {
        final ParentAppEncrypter encrypter = new ParentAppEncrypter();
        RequestParams params = new RequestParams();
        try {
            json.put("app_key", "YOUR_APP_KEY");
            json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            params.put("nskdata", encrypter.encrypt(json.toString()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AbstractWebServiceClient.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
                AppLogger.d(TAG, "Failed: " + body);
                Utils.dismissProgressDialog(activity);
                if (Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                if (body == null) {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                    return;
                }
                String decoded;
                try {
                    decoded = encrypter.decrypt(body);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                AppLogger.d(TAG, decoded);
                Gson gson = new Gson();
                String resStat = gson.fromJson(decoded, BaseResponseBean.class).getRes_stat();
                if ("S".equals(resStat)) {
                    reply.onSuccess(decoded);
                } else {
                    Utils.dismissProgressDialog(activity);
                    if ("E".equals(resStat)) {
                        com.renbetia.model.error.Error error = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                }
            }
        });
    }
}
