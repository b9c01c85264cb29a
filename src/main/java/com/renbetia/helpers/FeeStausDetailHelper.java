package com.renbetia.helpers;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.feepayment.FeePaymentActivityGetData;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Loads one student's fees (getFeeActivity_V2) for the classroom's fee tab and opens its status
 * fragment, or its details fragment when the screen was opened for fee details (notify flag
 * "CLDT").
 */
public class FeeStausDetailHelper {

    private static final String TAG = "FeeStatus";
    /**
     * The fees of the student last loaded, read by FeeStatusFragment and FeeDetailsFragment; null
     * until a reply lists that student.
     */
    public static FeePaymentActivityStudentList studentFee;
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();
    private final ClassroomActivity activity;

    public FeeStausDetailHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    public void requestFeeSatutsData(String schoolId, final String studentId) {
        RequestParams params = new RequestParams();
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("api_name", "getFeeActivity_V2");
            jsonData.put("app_key", "YOUR_APP_KEY");
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", schoolId);
            jsonData.put("stu_id", studentId);
            params.put("nskdata", encrypter.encrypt(jsonData.toString()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AbstractWebServiceClient.post("https://parentapp.example/api/mapp4_v1.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppLogger.d(TAG, "Failed: " + responseString);
                Utils.dismissProgressDialog(activity);
                if (Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.dismissProgressDialog(activity);
                if (responseString == null) {
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                    return;
                }
                String decoded;
                try {
                    decoded = encrypter.decrypt(responseString);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Gson gson = new Gson();
                String status = gson.fromJson(decoded, BaseResponseBean.class).getRes_stat();
                if ("S".equals(status)) {
                    studentFee = null;
                    ArrayList<FeePaymentActivityStudentList> students = gson.fromJson(decoded, FeePaymentActivityGetData.class).getRes_data().getStu_list();
                    for (FeePaymentActivityStudentList student : students) {
                        if (student.getStu_id().equals(studentId)) {
                            studentFee = student;
                        }
                    }
                    if ("CLDT".equals(activity.notifyFlag)) {
                        activity.showFeeDetailsFragment();
                    } else {
                        activity.showFeeStatusFragment();
                    }
                } else if ("E".equals(status)) {
                    com.renbetia.model.error.Error error = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                    Utils.makeToast(activity, error.getRes_data().getErr_desc());
                }
            }
        });
    }
}
