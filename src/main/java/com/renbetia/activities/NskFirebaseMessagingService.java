/*
 * Turns each incoming message into a system notification: it reads the notification title and body
 * plus the "image" and "NSK" data entries, and stores the NSK value in preferences as the pending
 * push payload that NoticeboardActivity reads. When a title and key are present, it downloads the
 * image through getBitmapFromURL, then posts a big-picture notification whose tap opens
 * SplashActivity. New tokens are stored as the registration id.
 */
package com.renbetia.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.utils.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NskFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Null when the download fails; the big-picture style is then given a null image.
     */
    Bitmap bitmap;
    public static String TAG = "message service";
    /**
     * Instance field, so a value from an earlier message survives a later message that throws
     * before reaching the assignment.
     */
    private String key;
    /**
     * Static fields keep values from earlier messages; a message that cannot be read clears the
     * title, so it does not pass the title check with an old title.
     */
    public static String title, body, img, img1;


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppLogger.e("text", TAG);
        AppLogger.e("text", String.valueOf(remoteMessage));
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        PrintStream out = new PrintStream(System.out);
        out.println("TAG" + data);
        out.print(data);

        // Always true since getData never returns null; missing notification or NSK entry throws
        // inside the try, is logged and clears the title, so nothing is posted for it.
        if (data != null || notification != null) {
            try {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
                img = remoteMessage.getData().get("image");
                // Throws when the NSK entry is absent; that case is caught below, so nothing is
                // stored or posted for it.
                key = remoteMessage.getData().get("NSK").toString();

                NeverSkipSchoolPreferences.setPushNotifyData(key);
            } catch (Exception e) {
                e.printStackTrace();
                title = null;
            }
        }

        // Posts only when a title is present and not empty and a key has been read.
        if (title != null && key != null && !title.equals("")) {
            // The download runs on the calling thread and must finish before the notification is
            // built.
            bitmap = getBitmapFromURL(img);
            Intent intent = new Intent(this, SplashActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing SplashActivity instead
            // of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_IMMUTABLE is mandatory for PendingIntents from API 31 on.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setSmallIcon(R.drawable.ic_app_icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification needs an existing channel; creating the "Default" channel
            // again on later messages does not make a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                        .setSmallIcon(R.drawable.ic_app_icon);
            }
            // The fixed id 0 means each new notification replaces the previous one instead of
            // adding another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * The string passes through ApiConstants.route before it becomes a URL. The stream is closed
     * by try-with-resources and the connection disconnected in finally. A malformed URL or a
     * network failure is an IOException and yields null; data that cannot be decoded also gives
     * null from decodeStream.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(com.renbetia.constants.ApiConstants.route(strURL));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        AppLogger.e(TAG, "onNewToken: " + token);
        NeverSkipSchoolPreferences.setRegId(token);
        super.onNewToken(token);
    }


}
