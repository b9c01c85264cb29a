package com.renbetia.model.notification;

/**
 * Receives the notificationList reply, or the message to show when it failed.
 */
public interface NotificationListListener {

    void onNotificationListSuccess(NotificationResponse response);

    /**
     * message is "" when the server's status was "N" (see NotificationListServiceProxy), and
     * otherwise a text to show.
     */
    void onNotificationListFailure(String message);
}
