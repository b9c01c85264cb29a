package com.renbetia.model.Assigement;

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
 * Sends a getAssignments request to the school API (encrypted as nskdata) and hands the
 * decrypted reply to the listener: "S" and "N" replies as responses, an "E" reply's message or a
 * failed request as a failure.
 */
public class AssignmentServiceProxy {

    private static final String TAG = "ASSIGNMENTS";
    private final Context context;
    private final AssigenmentResponseListener listener;
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();

    public AssignmentServiceProxy(Context context, AssigenmentResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getLiveClass(AssignmentRequest request) {
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        try {
            params.put("nskdata", encrypter.encrypt(gson.toJson(request)));
        } catch (Exception e) {
            AppLogger.e(TAG, "could not encrypt the request: " + e);
            listener.responseFailure(context.getString(R.string.server_error));
            return;
        }
        AbstractWebServiceClient.post("https://school-app.example/api/mapp4_v1.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
                AppLogger.e(TAG, "request failed: " + status);
                listener.responseFailure(context.getString(Utils.isNetworkAvailable(context)
                        ? R.string.server_error : R.string.network_error_message));
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                AssignmentResponse response;
                String error = null;
                try {
                    String decoded = encrypter.decrypt(body);
                    response = gson.fromJson(decoded, AssignmentResponse.class);
                    if ("E".equals(response.getRes_stat())) {
                        error = gson.fromJson(decoded, com.renbetia.model.error.Error.class).getRes_data().getErr_desc();
                    }
                } catch (Exception e) {
                    AppLogger.e(TAG, "unreadable reply: " + e);
                    listener.responseFailure(context.getString(R.string.server_error));
                    return;
                }
                if ("E".equals(response.getRes_stat())) {
                    listener.responseFailure(error);
                } else {
                    listener.responseSuccess(response);
                }
            }
        });
    }
}
