package com.renbetia.model.liveclass;

import android.content.Context;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Sends the live class request to the school API and hands the parsed reply to the listener; a
 * failed request or an unreadable reply goes to responseFailure with the network or server
 * error.
 */
public class LiveClassServiceProxy {

    private final Context context;
    private final LiveClassResponseListener listener;

    public LiveClassServiceProxy(Context context, LiveClassResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getLiveClass(LiveClassRequest request) {
        SchoolApiRequest.send(context, new Gson().toJson(request), new SchoolApiRequest.Reply() {
            @Override
            public void onReply(String decoded, String resStat) {
                // Only a reply with no status is a failure here; "E" and "N" replies are parsed
                // and passed to responseSuccess, unlike in the content library proxy.
                if (resStat == null) {
                    listener.responseFailure(context.getString(R.string.server_error));
                } else {
                    listener.responseSuccess(new Gson().fromJson(decoded, LiveClassResponse.class));
                }
            }

            @Override
            public void onFailure(String message) {
                // Network failures arrive with their own message, while a missing status uses the
                // server_error string.
                listener.responseFailure(message);
            }
        });
    }
}
