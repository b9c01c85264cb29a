/*
 * Firebase messaging service that keeps the registration token: onNewToken and fetchFCMToken both
 * store it in the static TOKEN and in preferences, then pass it to sendTokenToServer. Incoming
 * messages are only logged here, and no notification is posted.
 */
package com.renbetia.activities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.utils.AppLogger;

public class NskFirebaseInstanceIdService extends FirebaseMessagingService {

    private static final String TAG = "FCM Token";
    /**
     * Shared by the service callback and the static fetch; whichever writes last wins, and it is
     * null until one of them has run in this process.
     */
    public static String TOKEN;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        TOKEN = token;
        AppLogger.d("MyRefreshedToken", token);
        NeverSkipSchoolPreferences.setRegId(TOKEN);
        System.out.println("Token >>>>>>>>>>>> " + TOKEN);
        Log.d(TAG, "Token refreshed: " + TOKEN);
        sendTokenToServer(TOKEN);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("FCM Message", "Message received: " + remoteMessage.getMessageId());
        // The data map is logged only when it has entries; the notification body only when a
        // notification part exists.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FCM Data", "Message data: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("FCM Notification", "Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Asynchronous: the listener runs once the token task completes. On failure it logs and
     * returns, leaving TOKEN and the stored id as they were.
     */
    public static void fetchFCMToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    TOKEN = task.getResult();

                    // Log
                    Log.d(TAG, "Fetched token: " + TOKEN);

                    // Store token locally
                    NeverSkipSchoolPreferences.setRegId(TOKEN);

                    sendTokenToServer(TOKEN);
                });
    }

    private static void sendTokenToServer(String token) {
        // Only logs the token
        Log.d(TAG, "Token sent to server: " + token);
    }
}
