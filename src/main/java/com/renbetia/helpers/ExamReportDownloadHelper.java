/*
 * Asks the server for the download link of one student's exam report. requestReportData has
 * prepareExamDataRequest build and encrypt a JSON request, posts it as the single form field
 * nskdata, then decrypts the reply and reads its res_stat code. On "S" the link from res_data is
 * stored in the static ApiConstants.reportPdfUrl and handed to the optional callback; on "E" the
 * server's error text is shown as a toast. The same ParentAppEncrypter instance encrypts the
 * request and decrypts the reply, and dialogs, toasts and string lookups go through the activity.
 */
package com.renbetia.helpers;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.exam.ExamReportData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportDownloadHelper {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String TAG = "REPORT";
    /**
     * Every dialog, toast and string lookup in the response handler goes through this activity.
     */
    private final FragmentActivity activity;
    private ParentAppEncrypter encrypter = new ParentAppEncrypter();
    private Context mContext;


    /**
     * Called only for a reply with res_stat "S", with the same URL just written to
     * ApiConstants.reportPdfUrl; failures and "E" or "N" replies never reach it.
     */
    public interface ReportDataCallback {
        void onReportDataReceived(String reportUrl);
    }

    public ExamReportDownloadHelper(FragmentActivity mActivity, Context context) {
        this.activity = mActivity;
        this.mContext = context;
    }

    /**
     * The studentName argument is not used in the request; only the school, student and report ids
     * are sent.
     */
    public void requestReportData(final String schoolId, final String studentId, final String reportId, final String studentName, final ReportDataCallback callback) {
        RequestParams params = new RequestParams();
        // Holds the encrypted request, or an empty string if building it threw a JSONException or
        // RuntimeException; the post is sent either way.
        String encoded = prepareExamDataRequest(schoolId, studentId, reportId);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encoded);
        AppLogger.d("tag", "Exam Report" + encoded);
        params.put("nskdata", encoded);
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
                                    AppLogger.d("Decrypted", "************************************************ -- Decrypted Data --"
                                            + decoded);
                                } catch (Exception e) {
                                    // A reply that cannot be decrypted is reported as a server
                                    // error, like a null one.
                                    Utils.dismissProgressDialog(activity);
                                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                                    return;
                                }
                                AppLogger.d("appSample: ", "ActivationResponse: " + new Gson().toJson(responseString));
                                Gson gson = new Gson();
                                // The reply is parsed twice: first into BaseResponseBean just to
                                // read res_stat, then, in the chosen branch, into the type that
                                // matches that status.
                                BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                                Utils.dismissProgressDialog(activity);
                                AppLogger.d(TAG, responseString);
                                // Cleared before the status check so that any reply other than "S"
                                // leaves it null instead of holding an earlier report's link.
                                ApiConstants.reportPdfUrl = null;
                                // res_stat selects the handling: "S" carries res_data.tmp_url, "E"
                                // carries res_data.err_desc, and "N" only dismisses the dialog.
                                if (response.getRes_stat().equals("S")) {
                                    ExamReportData examData = gson.fromJson(decoded, ExamReportData.class);
                                    ApiConstants.reportPdfUrl = examData.getRes_data().getTmp_url();
                                    System.out.println("Url from API ------------- >>>>>> " + ApiConstants.reportPdfUrl);
                                    // The callback may be null; the link is then available only
                                    // through ApiConstants.reportPdfUrl.
                                    if (callback != null) {
                                        callback.onReportDataReceived(ApiConstants.reportPdfUrl);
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
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            e.printStackTrace();
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    }

                });
    }

    /**
     * Builds the getReportDownload request with the app key, the installation key read from
     * preferences at call time, and the three ids, then returns the encrypted string form of that
     * JSON. A JSONException or RuntimeException is printed and leaves the empty string; any other
     * exception from the encrypter is rethrown wrapped in a RuntimeException.
     */
    private String prepareExamDataRequest(String school_Id, String studentid, String repId) {
        JSONObject jsonData = null;
        String encoded = "";
        try {
            jsonData = new JSONObject();
            jsonData.put("api_name", "getReportDownload");
            jsonData.put("app_key", "YOUR_APP_KEY");
            jsonData.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonData.put("sch_id", school_Id);
            jsonData.put("stu_id", studentid);
            jsonData.put("rep_id", repId);
            encoded = encrypter.encrypt(String.valueOf(jsonData));
            AppLogger.d("Encrypt", "************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            String decoded;
            AppLogger.d("Encrypt", "************************************************ -- Decrypted Data");
            // Decrypting the value just encrypted only feeds the debug log below; the result is
            // not returned.
            decoded = encrypter.decrypt(encoded);
            AppLogger.d("Encrypted Data", decoded);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return encoded;
    }
}
