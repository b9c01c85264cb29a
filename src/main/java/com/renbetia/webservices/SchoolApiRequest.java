package com.renbetia.webservices;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.lang.reflect.Type;

/**
 * Sends one school API call, its JSON encrypted into the "nskdata" form field, and hands on the
 * decrypted reply: to a Reply as it comes (with its res_stat), or to a Listener after showing
 * any error itself.
 */
public class SchoolApiRequest {

    private static final String TAG = "SCHOOL_API";
    private static final String URL = "https://school-api.example/api/mapp4_v1.php";

    /**
     * Any decrypted reply with its res_stat, or the message of a failed or unreadable one.
     */
    public interface Reply {
        void onReply(String decoded, String resStat);

        void onFailure(String message);
    }

    /**
     * The decrypted "S" reply; every other outcome has already been shown to the user and the
     * progress dialog closed.
     */
    public interface Listener {
        void onSuccess(String decoded);

        /**
         * Runs after the failure has been shown to the user; most callers have nothing to undo.
         */
        default void onFailure() {
        }
    }

    /**
     * The fields every school API request carries: the call, the app key, the installation key
     * and the school.
     */
    public static JSONObject payload(String apiName, String schoolId) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", apiName);
            // The same app key goes into every request that this class builds.
            json.put("app_key", "YOUR_APP_KEY");
            json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            json.put("sch_id", schoolId);
        } catch (JSONException e) {
            // put throws only on a null key or a non-finite number, and neither can happen with
            // these string fields.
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

    public static void send(final Context context, String request, final Reply reply) {
        final ParentAppEncrypter encrypter = new ParentAppEncrypter();
        RequestParams params = new RequestParams();
        try {
            // The whole request JSON travels encrypted in this one form field. If encryption
            // fails, the exception is rethrown before anything is posted.
            params.put("nskdata", encrypter.encrypt(request));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppLogger.d(TAG, "request " + request);
        AbstractWebServiceClient.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
                AppLogger.e(TAG, "failed " + status + " " + throwable);
                // Connectivity is checked after the failure, so the user sees a network message
                // when offline and a server message otherwise.
                reply.onFailure(context.getString(Utils.isNetworkAvailable(context) ? R.string.server_error : R.string.network_error_message));
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                String decoded;
                BaseResponseBean response;
                try {
                    // Decrypt and parse errors both go to onFailure, so onReply only ever receives
                    // a body that was read successfully.
                    decoded = encrypter.decrypt(body);
                    response = new Gson().fromJson(decoded, BaseResponseBean.class);
                } catch (Exception e) {
                    AppLogger.e(TAG, "unreadable reply " + e);
                    reply.onFailure(context.getString(R.string.server_error));
                    return;
                }
                AppLogger.d(TAG, "reply " + decoded);
                // If parsing yields no bean, resStat is null here, and post then treats it as a
                // non-"S" reply.
                reply.onReply(decoded, response == null ? null : response.getRes_stat());
            }
        });
    }

    /**
     * The err_desc of an "E" reply, or null.
     */
    public static String errorMessage(String decoded) {
        com.renbetia.model.error.Error error = new Gson().fromJson(decoded, com.renbetia.model.error.Error.class);
        // err_desc is null when res_data is missing, and callers then show no toast.
        return error.getRes_data() == null ? null : error.getRes_data().getErr_desc();
    }

    /**
     * Posts api_name with the app and installation keys and the given field/value pairs. An "E"
     * reply's message shows as a toast, a failed request as an alert.
     */
    public static void post(Activity activity, String apiName, Listener listener, String... fields) {
        // The null school id makes org.json drop the sch_id key, so field-list requests carry no
        // sch_id.
        JSONObject request = payload(apiName, null);
        try {
            // Fields are read as key/value pairs, and a trailing key with no value is ignored. For
            // example, ("uid", "7", "page") puts only uid.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                request.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        post(activity, request, listener);
    }

    /**
     * Posts a request built by payload or homeStatusPayload, as the field-list form does.
     */
    public static void post(final Activity activity, JSONObject request, final Listener listener) {
        send(activity, request.toString(), new Reply() {
            @Override
            public void onReply(String decoded, String resStat) {
                if ("S".equals(resStat)) {
                    listener.onSuccess(decoded);
                    return;
                }
                // Every non-"S" reply ends here, so the progress dialog is closed before onFailure
                // runs.
                Utils.dismissProgressDialog(activity);
                // Only "E" replies are read for err_desc. Any other status, including null,
                // reaches onFailure without a toast.
                String message = "E".equals(resStat) ? errorMessage(decoded) : null;
                if (message != null) {
                    Utils.makeToast(activity, message);
                }
                listener.onFailure();
            }

            @Override
            public void onFailure(String message) {
                Utils.dismissProgressDialog(activity);
                // message is the network or server error text that send chose.
                Utils.showAlertDialog(activity, "", message);
                listener.onFailure();
            }
        });
    }

    /**
     * Reads res_data (or its member key) of a decrypted reply as the given type.
     */
    public static <T> T resData(String decoded, String key, Type type) {
        JsonObject data = JsonParser.parseString(decoded).getAsJsonObject().getAsJsonObject("res_data");
        // A null key reads all of res_data as the type, and a non-null key reads only that member
        // of it.
        return new Gson().fromJson(key == null ? data : data.get(key), type);
    }
}
