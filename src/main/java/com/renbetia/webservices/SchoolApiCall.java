package com.renbetia.webservices;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one school API request (its JSON encrypted into the "nskdata" form field) and hands the
 * decrypted reply to a callback: parsed when res_stat is "S", otherwise the message to show (the
 * server's err_desc for "E", a network or server error, or null for "N").
 */
public class SchoolApiCall {

    private static final String TAG = "SCHOOL_API";
    private static final String URL = "https://school-api.example/api/mapp4_v1.php";

    /**
     * Receives the parsed "S" reply with its decrypted JSON, or the message of a failure.
     */
    public interface Callback<T> {
        void onSuccess(T reply, String json);

        void onFailure(String message);
    }

    /**
     * The fields every school API request carries: the call, the app key, the installation key
     * and the school.
     */
    public static JSONObject payload(String apiName, String schoolId) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", apiName);
            json.put("app_key", "YOUR_APP_KEY");
            json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            json.put("sch_id", schoolId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /**
     * The getHomeStatus request of a school, as WelcomeActivityHelper sends it.
     */
    public static JSONObject homeStatusPayload(String schoolId, String uid) {
        JSONObject json = payload("getHomeStatus_v12_ekya_v2", schoolId);
        try {
            json.put("uid", uid);
            json.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            json.put("device_id", NeverSkipSchoolPreferences.getRegId());
            json.put("version_id", "134");
            json.put("notification_id", "0");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static <T> void post(final Context context, String request, final Class<T> type, final Callback<T> callback) {
        final ParentAppEncrypter encrypter = new ParentAppEncrypter();
        RequestParams params = new RequestParams();
        try {
            params.put("nskdata", encrypter.encrypt(request));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppLogger.d(TAG, request);
        AbstractWebServiceClient.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                AppLogger.e(TAG, "Failed: " + error);
                callback.onFailure(context.getString(Utils.isNetworkAvailable(context) ? R.string.server_error : R.string.network_error_message));
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                String json;
                BaseResponseBean response;
                try {
                    json = encrypter.decrypt(body);
                    response = new Gson().fromJson(json, BaseResponseBean.class);
                } catch (Exception e) {
                    AppLogger.e(TAG, "Unreadable reply: " + e);
                    callback.onFailure(context.getString(R.string.server_error));
                    return;
                }
                AppLogger.d(TAG, json);
                String stat = response == null ? null : response.getRes_stat();
                if ("S".equals(stat)) {
                    callback.onSuccess(new Gson().fromJson(json, type), json);
                } else if ("E".equals(stat)) {
                    com.renbetia.model.error.Error error = new Gson().fromJson(json, com.renbetia.model.error.Error.class);
                    String message = error.getRes_data() == null ? null : error.getRes_data().getErr_desc();
                    callback.onFailure(message == null ? context.getString(R.string.server_error) : message);
                } else if ("N".equals(stat)) {
                    callback.onFailure(null);
                } else {
                    callback.onFailure(context.getString(R.string.server_error));
                }
            }
        });
    }
}
