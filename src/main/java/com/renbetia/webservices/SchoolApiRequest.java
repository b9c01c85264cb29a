package com.renbetia.webservices;

import android.app.Activity;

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
 * Sends one school API call as the encrypted "nskdata" field and hands the decrypted reply of an
 * "S" answer to its listener. An "E" answer shows the server's message, "N" nothing, a failed
 * request the network or server error; each of these dismisses the progress dialog and reaches
 * the listener's onFailure.
 */
public class SchoolApiRequest {

    private static final String TAG = "SCHOOL_API";
    private static final String URL = "https://school-api.example/api/mapp4_v1.php";

    /**
     * What the caller does with the reply.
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
     * Posts api_name with the app and installation keys and the given field/value pairs.
     */
    public static void post(final Activity activity, String apiName, final Listener listener, String... fields) {
        final ParentAppEncrypter encrypter = new ParentAppEncrypter();
        RequestParams params = new RequestParams();
        try {
            JSONObject request = new JSONObject();
            request.put("api_name", apiName);
            request.put("app_key", "YOUR_APP_KEY");
            request.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            for (int i = 0; i + 1 < fields.length; i += 2) {
                request.put(fields[i], fields[i + 1]);
            }
            AppLogger.d(TAG, "request " + request);
            params.put("nskdata", encrypter.encrypt(request.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AbstractWebServiceClient.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
                AppLogger.d(TAG, "failed " + status + " " + body);
                Utils.dismissProgressDialog(activity);
                if (Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
                listener.onFailure();
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                String decoded;
                try {
                    decoded = encrypter.decrypt(body);
                } catch (Exception e) {
                    onFailure(status, headers, body, e);
                    return;
                }
                AppLogger.d(TAG, "reply " + decoded);
                Gson gson = new Gson();
                BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                if ("S".equals(response.getRes_stat())) {
                    listener.onSuccess(decoded);
                    return;
                }
                Utils.dismissProgressDialog(activity);
                if ("E".equals(response.getRes_stat())) {
                    com.renbetia.model.error.Error error = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                    if (error.getRes_data() != null && error.getRes_data().getErr_desc() != null) {
                        Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    }
                }
                listener.onFailure();
            }
        });
    }

    /**
     * Reads res_data (or its member key) of a decrypted reply as the given type.
     */
    public static <T> T resData(String decoded, String key, Type type) {
        JsonObject data = JsonParser.parseString(decoded).getAsJsonObject().getAsJsonObject("res_data");
        return new Gson().fromJson(key == null ? data : data.get(key), type);
    }
}
