/*
 * Turns one notificationList request into a single callback on the listener. getNotificationList
 * sends the request's JSON (its toString) through SchoolApiRequest, whose reply gives the decoded
 * body and a status code; the status then picks success, a failure with no message, or a failure
 * with a message.
 */
package com.renbetia.model.notification;

import android.content.Context;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Sends the notificationList request to the school API and reports the reply, or its error
 * message, to the listener.
 */
public class NotificationListServiceProxy {

    private final Context context;
    private final NotificationListListener listener;

    public NotificationListServiceProxy(Context context, NotificationListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getNotificationList(NotificationRequest request) {
        SchoolApiRequest.send(context, request.toString(), new SchoolApiRequest.Reply() {
            @Override
            public void onReply(String decoded, String resStat) {
                // Only status "S" is parsed with Gson into a NotificationResponse.
                if ("S".equals(resStat)) {
                    listener.onNotificationListSuccess(new Gson().fromJson(decoded, NotificationResponse.class));
                } else if ("N".equals(resStat)) {
                    // Status "N" reports a failure with an empty message, not the server error
                    // text.
                    listener.onNotificationListFailure("");
                } else {
                    // Only an "E" reply is asked for its error message; any other status, or an
                    // "E" whose message comes back null, falls back to the server_error string.
                    String message = "E".equals(resStat) ? SchoolApiRequest.errorMessage(decoded) : null;
                    listener.onNotificationListFailure(message == null ? context.getString(R.string.server_error) : message);
                }
            }

            @Override
            public void onFailure(String message) {
                listener.onNotificationListFailure(message);
            }
        });
    }
}
