/*
 * Runs the phone-number registration and activation flow for WelcomeActivity by posting encrypted
 * JSON requests to one endpoint and acting on the replies. Each public request method builds its
 * payload through a matching private prepare method, which serialises a JSONObject, encrypts it
 * with ParentAppEncrypter and sends it as the single "nskdata" form field. Each success handler
 * decrypts the reply, reads res_stat through BaseResponseBean and branches on "S", "E" or "N". A
 * successful activation either opens SchoolListActivity or chains into requestHomeStatusData,
 * whose result goes into fields of the activity and into NeverSkipSchoolPreferences. The methods
 * share state through those preferences: registration stores the mobile number that activation
 * sends, and activation stores the installation key that the home status request sends.
 */
package com.renbetia.helpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.SchoolListActivity;
import com.renbetia.activities.WelcomeActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.activation.Activation;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state of its own apart from uId, so one instance can send several requests,
 * each reporting back through the same activity.
 */
public class WelcomeActivityHelper {
    /**
     * The activity it was built with; handlers use it for resources, progress dialogs, toasts and
     * alerts, to start the next screen, and as the target of the home status results.
     */
    WelcomeActivity activity;
    private String TAG = "WELCOME_API";
    /**
     * Sent as "uid" in the home status payload and read only when prepareHomeStatusRequest runs,
     * so a caller must assign it before calling requestHomeStatusData; until then the empty string
     * is sent.
     */
    public String uId ="";

    public WelcomeActivityHelper(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    /**
     * Sends an appRegistration request for the given number; on an "S" reply it reopens
     * WelcomeActivity in activation mode for that number, otherwise it shows the server's error
     * text or a fallback message.
     */
    public void requestForRegistration(final String mobileNo) {

        RequestParams requestParams = new RequestParams();
        String encodedData = prepareRegistrationRequest(mobileNo);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encodedData);

        requestParams.put("nskdata", encodedData);
        // The number is saved before the reply arrives, and even if registration then fails,
        // because prepareActivationRequest later reads it from preferences as rmn_no rather than
        // taking it as an argument.
        NeverSkipSchoolPreferences.setMobileNo(mobileNo);
        AppLogger.d(TAG, "-------------------------->" + requestParams);

        // The caller is expected to have shown a progress dialog; the handler paths below dismiss
        // it before they show a toast, an alert or the next screen.
        AbstractWebServiceClient.post("https://school-api.example/api/mapp4_v1.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppLogger.d(TAG, "--------------------------> Failed  ---  " + responseString);
                Utils.dismissProgressDialog(activity);
                // Registration tells the two failure causes apart: with no network it shows the
                // network message, otherwise it blames the server.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppLogger.d(TAG, "--------------------------> Success *** " + responseString);

                ParentAppEncrypter aes = new ParentAppEncrypter();


                String decoded = "";
                // A null body skips decryption and parsing and goes to the contact-administrator
                // toast in the else branch.
                if (responseString != null) {
                    try {
                        decoded = aes.decrypt(responseString);
                        AppLogger.d("Decrypted","************************************************ -- Decrypted Data --"+decoded);
                    } catch (Exception e1) {
                        // A reply that cannot be decrypted is reported as a server error.
                        Utils.dismissProgressDialog(activity);
                        Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        return;
                    }


                    Gson gson = new Gson();
                    // The decrypted text is parsed once into BaseResponseBean only to read
                    // res_stat; the branches below parse the same text again into the type that
                    // matches that status.
                    BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    AppLogger.d(TAG, decoded);
                    // On "S" the success toast is shown first and then startActivationActivity
                    // replaces this screen.
                    if (response.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, activity.getResources().getString(R.string.success));
                        startActivationActivity(mobileNo);
                    } else if (response.getRes_stat().equals("E")) {
                        com.renbetia.model.error.Error err = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                        // Here, unlike the other requests, an "E" reply with no err_desc still
                        // gets a message: the activation_code_not_valid text is used as the
                        // fallback.
                        if (err.getRes_data().getErr_desc() == null) {
                            Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));

                        } else {
                            Utils.makeToast(activity, err.getRes_data().getErr_desc());

                        }

                    } else if (response.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.please_contact_administrator));
                }

            }
        });
    }

    /**
     * Sends an appActivation_v1 request with the entered code; on success it stores the
     * installation key and activation flag, then either opens the school list or fetches home
     * status for the school named in the reply.
     */
    public void requestForActivation(final String activationCode) {

        RequestParams requestParams = new RequestParams();
        String encoded = prepareActivationRequest(activationCode);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encoded);

        requestParams.put("nskdata", encoded);
        AppLogger.d("tag", requestParams.toString());
        AppLogger.d("appSample", "ActivationParams: "+requestParams.toString());

  // The outer try in onSuccess covers all three Gson parses, so malformed JSON in any of them ends
  // in the server-error toast.
  AbstractWebServiceClient.post("https://school-api.example/api/mapp4_v1.php" ,requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppLogger.d(TAG, "--------------------------> Failed  ---  " + responseString);
                Utils.dismissProgressDialog(activity);
                // Only the no-network case shows an alert; any other failure just closes the
                // progress dialog with no message.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A reply that is not JSON is reported as a server error, like one that cannot be
                // decrypted. Null fields still propagate.
                try {


                    AppLogger.d(TAG, "--------------------------> Success *** " + responseString);

                    ParentAppEncrypter aes = new ParentAppEncrypter();

                    String decoded = "";
                    if (responseString != null) {
                        try {
                            decoded = aes.decrypt(responseString);
                            AppLogger.d("Decrypted","************************************************ -- Decrypted Data --"+decoded);
                        } catch (Exception e1) {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                            return;
                        }

                        AppLogger.d("appSample: ", "ActivationResponse: "+new Gson().toJson(decoded));

                            Gson gson = new Gson();
                            // The dialog is closed here for every parsed reply; the non-list "S"
                            // path below opens it again before the chained request.
                            BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            AppLogger.d(TAG, decoded);
                            if (response.getRes_stat().equals("S")) {

                                Activation activation = gson.fromJson(decoded, Activation.class);

                                // The installation key must be saved before requestHomeStatusData
                                // runs on the non-list path, because prepareHomeStatusRequest
                                // reads inst_key from preferences, not from this reply.
                                NeverSkipSchoolPreferences.setInstallationKey(activation.getRes_data().getIns_key());

                                NeverSkipSchoolPreferences.setActivationStatus(true);

                                // The tracking reference is written only while none is stored, so
                                // the value from the first activation is kept across later
                                // activations.
                                if (NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")){
                                    AppLogger.d("appSample", "TrackTypeEmpty");
                                    NeverSkipSchoolPreferences.setTrackRef(activation.getRes_data().getTrack_ref());

                                    Map<String, String> params = new HashMap<String,String>();
                                    params.put("Identity", activation.getRes_data().getTrack_ref());

                                }

                                    // Only the exact value "Y" opens the school list; any other
                                    // value, for example "N", loads home status directly for the
                                    // sch_id returned by activation, with isFromActivation set to
                                    // true.
                                    if (activation.getRes_data().getSch_list_show().equals("Y")){
                                        AppLogger.d("appSample", "SchListShow_1");
                                    startSchoolListActivity();
                                } else{
                                        AppLogger.d("appSample", "Else");
                                        // A fresh progress dialog covers the chained home status
                                        // request, whose handlers close it again.
                                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

                                        requestHomeStatusData(activation.getRes_data().getSch_id(), activation.getRes_data().getSch_name(), activation.getRes_data().getSch_list_show(), true);
                                }

                            } else if (response.getRes_stat().equals("E")) {
                                com.renbetia.model.error.Error err = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                                // An "E" reply without err_desc is silent here; only the closed
                                // dialog shows that the request ended.
                                if (err.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, err.getRes_data().getErr_desc());
                                }
                            } else if (response.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                    } else {
                        Utils.dismissProgressDialog(activity);
                        Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * Fetches home status for one school and hands the menu list, the opening screen, sch_id and
     * isFromActivation to setupHomeStatusListViews; the call comes either from the activation flow
     * or from outside callers through this public method.
     */
    public void requestHomeStatusData(final String sch_id, final String sch_name, final String sch_list_show, final boolean isFromActivation) {
        System.out.println("WelcomeACtHelp !!!!!!");

        RequestParams requestParams = new RequestParams();
        String encoded = prepareHomeStatusRequest(sch_id);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encoded);

        requestParams.put("nskdata", encoded);

        AbstractWebServiceClient.post("https://school-api.example/api/mapp4_v1.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Like activation, a failure with the network present only closes the dialog.
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppLogger.d(TAG, "--------------------------> Success *** " + responseString);

                ParentAppEncrypter aes = new ParentAppEncrypter();


                String decoded = "";
                if (responseString != null) {
                    try {
                        decoded = aes.decrypt(responseString);
                        AppLogger.d("Decrypted","************************************************ -- Decrypted Data --"+decoded);
                    } catch (Exception e1) {
                        Utils.dismissProgressDialog(activity);
                        Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        return;
                    }


                    Gson gson = new Gson();
                    BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    AppLogger.d(TAG, decoded);
                    AppLogger.d("appSample", "Response: "+responseString);

                    AppLogger.d("appSample: ", "HomeStatusResponse: "+gson.toJson(decoded));
                    // On "S" the full decrypted JSON is stored as the home menu, and start month,
                    // school name and socket URL are copied into the activity before
                    // setupHomeStatusListViews is called, so that call runs with these fields
                    // already set.
                    if (response.getRes_stat().equals("S")) {
                        HomeStatusList homeStatus = gson.fromJson(decoded, HomeStatusList.class);
                        NeverSkipSchoolPreferences.setHomeMenu(decoded);
                        activity.startMonth = homeStatus.getRes_data().getStart_month();
                        activity.schoolName = homeStatus.getRes_data().getSch_name();
                        activity.socketUrl = homeStatus.getRes_data().getSocket_url();
                        // Both the activation flag and the LMS flag are set to true on every
                        // successful home status reply, whichever path triggered it.
                        NeverSkipSchoolPreferences.setActivationStatus(true);
                        NeverSkipSchoolPreferences.setLMSStatus(true);

                        // isFromActivation is passed through unchanged, so the activity can tell
                        // the first load after activation from other loads.
                        activity.setupHomeStatusListViews(homeStatus.getRes_data().getMenu_list(), homeStatus.getRes_data().getOpenScreen(), sch_id, isFromActivation);
                    } else if (response.getRes_stat().equals("E")) {
                        // As in activation, an "E" reply is shown only when err_desc is present.
                        com.renbetia.model.error.Error err = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                        if (err.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, err.getRes_data().getErr_desc());
                        }
                    } else if (response.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body gives the contact-administrator toast, as in registration and
                    // resend.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.please_contact_administrator));
                }
            }
        });
    }

    /**
     * Builds the home status payload with the stored installation key, the given school id, uId,
     * the stored registration version and device id, and fixed version and notification values. A
     * JSONException is only printed and "" is returned; any other exception, such as one from
     * encryption, is wrapped in a RuntimeException that reaches the caller before any post.
     */
    private String prepareHomeStatusRequest(String schoolId) {
        System.out.println("welcomeActivity >>");
        JSONObject jsonObj = new JSONObject();
        String encoded = "";
        try {
            jsonObj.put("api_name", "getHomeStatus_v12_ekya_v2");
            jsonObj.put("app_key", "YOUR_APP_KEY");
            jsonObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObj.put("sch_id", schoolId);
            jsonObj.put("uid", uId);
            jsonObj.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            jsonObj.put("device_id",NeverSkipSchoolPreferences.getRegId());
            jsonObj.put("version_id","134");
            jsonObj.put("notification_id","0");
            ParentAppEncrypter aes = new ParentAppEncrypter();
            // String.valueOf calls JSONObject.toString, so the compact JSON text is what gets
            // encrypted.
            encoded = aes.encrypt(String.valueOf(jsonObj));
            AppLogger.d("Encrypt","************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            AppLogger.d("Encrypt","************************************************ -- Decrypted Data");
            // The encrypted text is decrypted again only for the log; a failure in that round trip
            // also ends in the RuntimeException below.
            AppLogger.d("Encrypted Data", aes.decrypt(encoded));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e1) {
            throw new RuntimeException(e1);
        }

        return encoded;

    }

    /**
     * Asks the server to resend the activation code to the given number; on "S" it shows the
     * success_resend toast and stays on the current screen.
     */
    public void requestForResendActivation(final String mobileNo) {
        RequestParams requestParams = new RequestParams();
        String encodedString = prepareResendActivationRequest(mobileNo);
        AppLogger.d(TAG, "--------------------------> encoded  ---  " + encodedString);

        requestParams.put("nskdata", encodedString);

        AbstractWebServiceClient.post("https://school-api.example/api/mapp4_v1.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppLogger.d(TAG, "--------------------------> Failed  ---  " + responseString);
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppLogger.d(TAG, "--------------------------> Success *** " + responseString);

                ParentAppEncrypter aes = new ParentAppEncrypter();


                String decoded = "";
                if (responseString != null) {
                    try {
                        decoded = aes.decrypt(responseString);
                        AppLogger.d("Decrypted","************************************************ -- Decrypted Data --"+decoded);
                    } catch (Exception e1) {
                        Utils.dismissProgressDialog(activity);
                        Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        return;
                    }

                    Gson gson = new Gson();
                    BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                    // The dialog is closed before branching, so the "S" and "E" toasts appear with
                    // no dialog behind them.
                    Utils.dismissProgressDialog(activity);

                    if (response.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, activity.getResources().getString(R.string.success_resend));
                    } else if (response.getRes_stat().equals("E")) {
                        com.renbetia.model.error.Error err = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                        if (err.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, err.getRes_data().getErr_desc());
                        }
                    } else if (response.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.please_contact_administrator));
                }
            }
        });
    }


    /**
     * Relaunches WelcomeActivity with is_activation set to true and the number as rmn_no, which
     * lets the new instance show the activation form for that number.
     */
    private void startActivationActivity(String mobileNo) {
        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        intent.putExtra("is_activation", true);
        intent.putExtra("rmn_no", mobileNo);
        activity.startActivity(intent);
        // The keyboard is hidden while this activity still has its focused view and window token,
        // before finish tears them down.
        hideKeyBoard();
        // Finishing removes the registration screen from the back stack, so Back from the
        // activation form does not return to it.
        activity.finish();

    }

    /**
     * Registration has no installation key yet, so it sends the fixed value "preAuth" as inst_key
     * together with the app key and the number; errors are handled as in prepareHomeStatusRequest.
     */
    private String prepareRegistrationRequest(String mobileNo) {

        JSONObject jsonObj = new JSONObject();
        ParentAppEncrypter aes = new ParentAppEncrypter();
        String encoded = "";
        try {
            jsonObj.put("api_name", "appRegistration");
            jsonObj.put("app_key", "YOUR_APP_KEY");
            jsonObj.put("inst_key", "preAuth");
            jsonObj.put("rmn_no", mobileNo);
            encoded = aes.encrypt(String.valueOf(jsonObj));
            AppLogger.d("Encrypt","************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            AppLogger.d("Encrypt","************************************************ -- Decrypted Data");
            AppLogger.d("Encrypted Data", aes.decrypt(encoded));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }

        return encoded;

    }

    /**
     * Builds the activation payload from the code plus device details; it also runs before any
     * installation key exists, so inst_key is "preAuth".
     */
    private String prepareActivationRequest(String activationCode) {

        JSONObject jsonObj = new JSONObject();
        String encoded = "";

        try {


            jsonObj.put("api_name", "appActivation_v1");
            jsonObj.put("app_key", "YOUR_APP_KEY");
            jsonObj.put("inst_key", "preAuth");
            jsonObj.put("act_code", activationCode);
            // rmn_no comes from the number saved by requestForRegistration, not from the
            // activation screen, so registration must have run first for the right number to be
            // sent.
            jsonObj.put("rmn_no", NeverSkipSchoolPreferences.getMobileNo());
            jsonObj.put("dev_id", NeverSkipSchoolPreferences.getRegId());
            jsonObj.put("mob_model", Utils.getDeviceName());
            // Utils.getDeviceRefId takes the activity as its Context, so the helper must be
            // constructed before this is called.
            jsonObj.put("dev_ref", Utils.getDeviceRefId(activity));
            ParentAppEncrypter aes = new ParentAppEncrypter();
             encoded = aes.encrypt(String.valueOf(jsonObj));
            AppLogger.d("Encrypt","************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            AppLogger.d("Encrypt","************************************************ -- Decrypted Data");
            AppLogger.d("Encrypted Data", aes.decrypt(encoded));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }
        return encoded;
    }

    /**
     * Same shape as the registration payload but with api_name "resendActivation"; errors are
     * handled as in the other prepare methods.
     */
    private String prepareResendActivationRequest(String mobileNo) {

        JSONObject jsonObj = new JSONObject();
        String encoded = "";

        try {


            jsonObj.put("api_name", "resendActivation");
            jsonObj.put("app_key", "YOUR_APP_KEY");
            jsonObj.put("inst_key", "preAuth");
            jsonObj.put("rmn_no", mobileNo);
            ParentAppEncrypter aes = new ParentAppEncrypter();
            encoded = aes.encrypt(String.valueOf(jsonObj));
            AppLogger.d("Encrypt","************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encoded);
            AppLogger.d("Encrypt","************************************************ -- Decrypted Data");
            AppLogger.d("Encrypted Data", aes.decrypt(encoded));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }

        return encoded;
    }

    /**
     * Finishes the welcome screen before starting SchoolListActivity, so it is not left on the
     * back stack; the activation flag is set again here as well.
     */
    private void startSchoolListActivity() {
        activity.finish();
        NeverSkipSchoolPreferences.setActivationStatus(true);


        Intent intent = new Intent();
        intent.setClass(activity, SchoolListActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Uses the currently focused view's window token to hide the soft keyboard; if no view has
     * focus, nothing happens.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null && !view.equals("")) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
