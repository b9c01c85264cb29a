/*
 * Loads and applies fee and home-screen data for FeePaymentActivity through three independent
 * paths. requestStudentFeeData posts an encrypted getFeeActivity_V2 request, and on an "S" reply
 * replaces the public feePaymentActivityStudentListArrayList before toggling the activity's
 * empty-state view and, when the list has entries, calling updateStudentFeeData.
 * requestSwitchFeeData sends school, student and installation key as plain JSON in a form field to
 * a separate endpoint with its own client and headers, and keeps the returned token in the static
 * ApiConstants.FeeToken. requestHomeStatusData makes no request: it reads the home-menu JSON
 * cached in preferences and copies school logo, name, start month, socket URL and menu list into
 * the activity.
 */
package com.renbetia.helpers;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.FeePaymentActivity;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.feeactivity.FeeSwitchPaymentData;
import com.renbetia.model.feepayment.FeePaymentActivityGetData;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeePaymentActivityHelper {

    private static final String TAG = "SP_API";
    ParentAppEncrypter encrypter = new ParentAppEncrypter();
    /**
     * Null until the first "S" fee reply; each such reply replaces the whole list rather than
     * adding to it.
     */
    public ArrayList<FeePaymentActivityStudentList> feePaymentActivityStudentListArrayList;
    private final FeePaymentActivity activity;
    private DrawerListAdapter adapter;

    public FeePaymentActivityHelper(FeePaymentActivity activity) {
        this.activity = activity;
    }

    public void requestStudentFeeData(final String schoolId) {
        RequestParams params = new RequestParams();
        // Empty when the JSON could not be built; any other failure in
        // prepareStudentFeeDataRequest is thrown from here before the post.
        String encoded = prepareStudentFeeDataRequest(schoolId);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encoded);
        params.put("nskdata", encoded.toString());
        AppLogger.d("tag", encoded.toString());

        AbstractWebServiceClient.post("https://parentapp.example/api/mapp4_v1.php", params, new
                TextHttpResponseHandler() {

                    @Override
                    public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                        AppLogger.d(TAG, "--------------------------> Failed  ---  " + responseString);

                        Utils.dismissProgressDialog(activity);
                        if (Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                        } else {
                            Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                        }
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                        try {
                            AppLogger.d(TAG, "--------------------------> Success *** " + responseString);
                            if (responseString != null) {
                                String decoded = null;
                                try {
                                    decoded = encrypter.decrypt(responseString);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }

                                Gson gson = new Gson();
                                // Only res_stat is taken from this first parse; the branch below
                                // parses the same decoded text again into the type for that
                                // status.
                                BaseResponseBean baseResponse = gson.fromJson(decoded, BaseResponseBean.class);
                                // The dialog is dismissed once a reply has decrypted and parsed,
                                // before any status branch runs.
                                Utils.dismissProgressDialog(activity);
                                AppLogger.d("Test: ", "FeeResponse: " + decoded);
                                AppLogger.d(TAG, responseString);
                                if (baseResponse.getRes_stat().equals("S")) {

                                    FeePaymentActivityGetData feeData = gson.fromJson(decoded, FeePaymentActivityGetData.class);
                                    // A reply without stu_list leaves this null, and the size
                                    // check below throws a NullPointerException; that is caught
                                    // below and shown as a server error.
                                    FeePaymentActivityHelper.this.feePaymentActivityStudentListArrayList = feeData.getRes_data().getStu_list();
                                    // A non-empty list hides the empty-state view and then calls
                                    // updateStudentFeeData, after the field above is set; an empty
                                    // list only shows that view.
                                    if (feePaymentActivityStudentListArrayList.size() > 0) {
                                        activity.No_information_fee_activity.setVisibility(View.GONE);
                                        activity.updateStudentFeeData();
                                    } else {
                                        activity.No_information_fee_activity.setVisibility(View.VISIBLE);
                                    }
                                } else if (baseResponse.getRes_stat().equals("E")) {
                                    com.renbetia.model.error.Error error = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                                    if (error.getRes_data().getErr_desc() != null) {
                                        Utils.makeToast(activity, error.getRes_data().getErr_desc());
                                    }
                                } else if (baseResponse.getRes_stat().equals("N")) {
                                    Utils.dismissProgressDialog(activity);
                                }
                            } else {
                                Utils.dismissProgressDialog(activity);
                                Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                            }
                        } catch (RuntimeException e) {
                            // A reply that cannot be decrypted or parsed ends here too.
                            e.printStackTrace();
                            Utils.dismissProgressDialog(activity);
                            Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                        }
                    }

                });
    }

    /**
     * Builds the getFeeActivity_V2 request, which carries only the app key, the installation key
     * from preferences and the school id, and returns it encrypted. A JSONException is printed and
     * yields the empty string; any other exception is wrapped in a RuntimeException.
     */
    private String prepareStudentFeeDataRequest(String sch_id) {
        JSONObject jsonData = null;
        String encoded = "";
        try {
            jsonData = new JSONObject();
            jsonData.put("api_name", "getFeeActivity_V2");
            jsonData.put("app_key", "YOUR_APP_KEY");
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", sch_id);
            encoded = encrypter.encrypt(String.valueOf(jsonData));
            AppLogger.d("Encrypt", "************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            String decoded;
            AppLogger.d("Encrypt", "************************************************ -- Decrypted Data");
            // As in the other builders, the decrypted copy only feeds the log.
            decoded = encrypter.decrypt(encoded);
            AppLogger.d("Encrypted Data", decoded);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return encoded;
    }


    /**
     * Unlike requestStudentFeeData, this method opens its own progress dialog and sends the
     * request unencrypted; the reply is also parsed directly without decryption. Its only result
     * is the token written to ApiConstants.FeeToken, since the caller receives no callback.
     */
    public void requestSwitchFeeData(final String schoolId, String studentId) {
        try {
            Utils.showProgressDialog(activity, false, "Loading");
            JSONObject jsonData = prepareSwitchFeeDataRequest(schoolId, studentId);

            AppLogger.d(TAG, "Request JSON: " + jsonData);
            AppLogger.d(TAG, "Request URL: https://portalapi.example/api/parentapp/auth/switchapptoportal_fee");

            // A new client is created for each call, so the headers added below apply only to this
            // request.
            AsyncHttpClient client = new AsyncHttpClient();
            // The form encoding matches RequestParams, which carries the whole JSON as the single
            // field data.
            client.addHeader("Content-Type", "application/x-www-form-urlencoded");
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 17; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Mobile Safari/537.36");

            RequestParams params = new RequestParams();
            params.put("data", jsonData.toString());

            client.post(ApiConstants.route("https://portalapi.example/api/parentapp/auth/switchapptoportal_fee"), params, new TextHttpResponseHandler() {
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
                    try {
                        AppLogger.d(TAG, "Success: " + responseString);
                        if (responseString != null) {
                            Gson gson = new Gson();
                            // The reply body is plain JSON here, so it is parsed without going
                            // through the encrypter.
                            BaseResponseBean response = gson.fromJson(responseString, BaseResponseBean.class);
                            AppLogger.d("Test: ", "FeeSwitchResponse: " + responseString);

                            if (response.getRes_stat().equals("S")) {
                                FeeSwitchPaymentData data = gson.fromJson(responseString, FeeSwitchPaymentData.class);
                                // The token is kept in a static field, replacing any earlier one;
                                // the dialog closes only after it is stored.
                                ApiConstants.FeeToken = data.getRes_data().getToken();
                                Utils.dismissProgressDialog(activity);
                                System.out.println("Fee Token received");
                            } else if (response.getRes_stat().equals("E")) {
                                Utils.dismissProgressDialog(activity);
                                com.renbetia.model.error.Error error = gson.fromJson(responseString, com.renbetia.model.error.Error.class);
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, error.getRes_data().getErr_desc());
                                }
                            } else {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.dismissProgressDialog(activity);
                        Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog(activity);
        }
    }

    /**
     * Returns the request as a plain JSONObject holding the installation key and both ids, with no
     * api_name or app key. A JSONException is printed and the object is returned with whatever
     * keys were set before it.
     */
    private JSONObject prepareSwitchFeeDataRequest(String schoolId, String studentId) {
        JSONObject jsonData = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing installation key
            // or id leaves that field out of the request.
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", schoolId);
            jsonData.put("stu_id", studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return jsonData;
    }

    /**
     * Parses the home-menu JSON stored in preferences as HomeStatusList and applies it
     * synchronously on the calling thread, so it must run on the UI thread where the views are
     * touched.
     */
    public void requestHomeStatusData() {
        Gson gson = new Gson();
        HomeStatusList list = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(), false);
        activity.startMonth = list.getRes_data().getStart_month();
        activity.schoolName = list.getRes_data().getSch_name();
        activity.socketUrl = list.getRes_data().getSocket_url();
        // The school name is stored on the activity first and then written to the title-bar view.
        TextView schoolNameBar = activity.findViewById(R.id.school_name_BarTitle);
        schoolNameBar.setText(activity.schoolName);
        // The menu views are built last, after the activity fields above have been set.
        activity.setupHomeStatusListViews(list.getRes_data().getMenu_list());

    }

    /**
     * Builds the encrypted getHomeStatus_v12_ekya_v2 request from the activity's schoolId and uId,
     * the installation key and the registration version stored in preferences. A JSONException is
     * printed and yields the empty string; any other exception is wrapped and rethrown.
     */
    private String prepareHomeStatusRequest() {
        JSONObject jsonData = null;
        String encoded = "";
        try {
            jsonData = new JSONObject();
            jsonData.put("api_name", "getHomeStatus_v12_ekya_v2");
            jsonData.put("app_key", "YOUR_APP_KEY");
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", activity.schoolId);
            jsonData.put("uid", activity.uId);
            jsonData.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            encoded = encrypter.encrypt(String.valueOf(jsonData));
            AppLogger.d("Encrypt", "************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            String decoded;
            AppLogger.d("Encrypt", "************************************************ -- Decrypted Data");
            // Decrypted again only to log the plaintext; the encrypted string is returned.
            decoded = encrypter.decrypt(encoded);
            AppLogger.d("Encrypted Data", decoded);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return encoded;
    }
}
