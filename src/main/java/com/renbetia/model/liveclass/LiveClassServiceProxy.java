package com.renbetia.model.liveclass;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import org.apache.http.Header;

/**
 * Sends the live class request to the school API (Gson JSON, encrypted into nskdata) and hands
 * the decrypted, parsed reply to the listener; a failed request or an unreadable reply goes to
 * responseFailure with the network or server error.
 */
public class LiveClassServiceProxy {

    private static final String TAG = "API_LIVECLASS";
    private static final String URL = "https://school-api.example/api/mapp4_v1.php";

    private final Context context;
    private final LiveClassResponseListener listener;
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();

    public LiveClassServiceProxy(Context context, LiveClassResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getLiveClass(LiveClassRequest request) {
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        try {
            String json = gson.toJson(request);
            AppLogger.d(TAG, json);
            params.put("nskdata", encrypter.encrypt(json));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AbstractWebServiceClient.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
                AppLogger.d(TAG, "failed " + status);
                listener.responseFailure(context.getString(Utils.isNetworkAvailable(context)
                        ? R.string.server_error : R.string.network_error_message));
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                LiveClassResponse response;
                try {
                    String decoded = encrypter.decrypt(body);
                    AppLogger.d(TAG, decoded);
                    response = gson.fromJson(decoded, LiveClassResponse.class);
                } catch (Exception e) {
                    response = null;
                }
                if (response == null || response.getRes_stat() == null) {
                    listener.responseFailure(context.getString(R.string.server_error));
                } else {
                    listener.responseSuccess(response);
                }
            }
        });
    }
}
