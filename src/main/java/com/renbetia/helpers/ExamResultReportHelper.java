/*
 * Loads a student's mark report data and switches the ClassroomActivity to the fragment that shows
 * it. requestExamResultReportData posts the encrypted getMarkReportData request built by
 * prepareExamDataRequest as the form field nskdata. On a reply with res_stat "S" the whole
 * decrypted JSON is saved to preferences through setExamresult before a fragment is chosen by the
 * activity's notifyFlag; an "E" reply shows the server's error text as a toast.
 */
package com.renbetia.helpers;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultReportHelper {

    private static final String TAG = "ExamResult";
    ParentAppEncrypter encrypter = new ParentAppEncrypter();
    /**
     * Typed as ClassroomActivity because the success branch reads its notifyFlag and calls its
     * fragment-switching methods.
     */
    private final ClassroomActivity activity;

    public ExamResultReportHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the no-argument Utils.dismissProgressDialog to the activity's UI thread, so it can be
     * invoked from a background thread.
     */
    private void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }

    public void requestExamResultReportData(final String schoolId, final String studentId) {
        RequestParams params = new RequestParams();
        // Empty when building the JSON threw a JSONException; other failures while encrypting
        // surface as a RuntimeException from this call, before any post is made.
        String encoded = prepareExamDataRequest(schoolId, studentId);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encoded);
        params.put("nskdata", encoded.toString());
        AppLogger.d("tag", "===" + getClass().getName());
        // Logs the form parameters, which hold only the encrypted payload.
        AppLogger.d("tag", String.valueOf(params));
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

                        AppLogger.d(TAG, "--------------------------> Success *** " + responseString);
                        if (responseString != null) {
                            String decoded = null;
                            Gson gson = new Gson();
                            BaseResponseBean response;
                            try {
                                decoded = encrypter.decrypt(responseString);
                                AppLogger.d("Decrypted", "************************************************ -- Decrypted Data --"
                                        + decoded);
                                // Only res_stat is read from this parse; the "E" branch parses the
                                // same text again as an Error.
                                response = gson.fromJson(decoded, BaseResponseBean.class);
                            } catch (Exception e) {
                                // A reply that cannot be decrypted or parsed is reported as a
                                // server error, like a null one.
                                Utils.dismissProgressDialog(activity);
                                Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                                return;
                            }
                            Utils.dismissProgressDialog(activity);
                            AppLogger.d(TAG, responseString);
                            if (response.getRes_stat().equals("S")) {
                                // The complete decoded reply, not just res_data, is saved before
                                // either fragment is shown.
                                NeverSkipSchoolPreferences.setExamresult(decoded);
                                // A notifyFlag of "CLRP" opens the report fragment; any other
                                // value opens the result fragment.
                                if (activity.notifyFlag.equals("CLRP")) {
                                    activity.showexamReportFragment();
                                } else {
                                    activity.showexamResultFragment();
                                }
                            } else if (response.getRes_stat().equals("E")) {
                                com.renbetia.model.error.Error error = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, error.getRes_data().getErr_desc());
                                }
                            } else if (response.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    }

                });
    }

    /**
     * Builds the getMarkReportData request from the app key, the installation key in preferences
     * and the two ids, and returns it encrypted. A JSONException is printed and yields the empty
     * string; every other exception, runtime ones included, is wrapped and rethrown, so it escapes
     * requestExamResultReportData before the post.
     */
    private String prepareExamDataRequest(String school_Id, String studentid) {
        JSONObject jsonData = null;
        String encoded = "";
        try {
            jsonData = new JSONObject();
            jsonData.put("api_name", "getMarkReportData");
            jsonData.put("app_key", "YOUR_APP_KEY");
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", school_Id);
            jsonData.put("stu_id", studentid);
            encoded = encrypter.encrypt(String.valueOf(jsonData));
            AppLogger.d("Encrypt", "************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            String decoded;
            AppLogger.d("Encrypt", "************************************************ -- Decrypted Data");
            // The round-trip decryption only produces the plaintext for the debug log; the
            // encrypted value is what is returned.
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
