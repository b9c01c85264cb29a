package com.renbetia.helpers;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.NewFeePaymentActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.feepayment.FeePaymentActivityGetData;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fee dashboard's school work: fills the header and drawer from the cached home menu and
 * loads the school's students (getFeeActivity_V2), then has the dashboard show the first one.
 */
public class NewFeePaymentActivityHelper {

    private static final String TAG = "NewFeePayment";
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();
    private final NewFeePaymentActivity activity;
    /**
     * The parent's students in this school; filled by an "S" reply to requestStudentFeeData.
     */
    public ArrayList<FeePaymentActivityStudentList> feePaymentActivityStudentListArrayList;

    public NewFeePaymentActivityHelper(NewFeePaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes no network call: reads the cached home menu, fills the school logo, name, start month
     * and live feed address, then builds the drawer (which asks for the students).
     */
    public void requestHomeStatusData() {
        HomeStatusList list = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(), false);
        activity.startMonth = list.getRes_data().getStart_month();
        activity.schoolName = list.getRes_data().getSch_name();
        activity.socketUrl = list.getRes_data().getSocket_url();
        TextView schoolNameBar = activity.findViewById(R.id.school_name_BarTitle);
        schoolNameBar.setText(activity.schoolName);
        activity.setupHomeStatusListViews(list.getRes_data().getMenu_list());
    }

    /**
     * Posts "getFeeActivity_V2" for the school; a non-empty student list has the dashboard load
     * the first student, an empty one shows the "no information" view.
     */
    public void requestStudentFeeData(String schoolId) {
        RequestParams params = new RequestParams();
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("api_name", "getFeeActivity_V2");
            jsonData.put("app_key", "YOUR_APP_KEY");
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", schoolId);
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
                    feePaymentActivityStudentListArrayList = gson.fromJson(decoded, FeePaymentActivityGetData.class).getRes_data().getStu_list();
                    if (feePaymentActivityStudentListArrayList != null && !feePaymentActivityStudentListArrayList.isEmpty()) {
                        activity.No_information_fee_activity.setVisibility(View.GONE);
                        activity.updateStudentFeeData();
                    } else {
                        activity.No_information_fee_activity.setVisibility(View.VISIBLE);
                    }
                } else if ("E".equals(status)) {
                    com.renbetia.model.error.Error error = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                    Utils.makeToast(activity, error.getRes_data().getErr_desc());
                }
            }
        });
    }
}
