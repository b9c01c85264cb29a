package com.renbetia.model.notification;

import android.content.Context;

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
        SchoolApiRequest.post(context, request.toString(), NotificationResponse.class, new SchoolApiRequest.Callback<NotificationResponse>() {
            @Override
            public void onSuccess(NotificationResponse reply, String json) {
                listener.onNotificationListSuccess(reply);
            }

            @Override
            public void onFailure(String message) {
                listener.onNotificationListFailure(message == null ? "" : message);
            }
        });
    }
}
