package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NskFirebaseMessagingServiceTest {

    @Test
    public void pushIsStoredForTheBoardAndShownWithItsPicture() throws Exception {
        StubServer.start();
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "New notice");
        message.putString("gcm.notification.body", "Annual Sports Day");
        message.putString("image", "https://school-api.example/files/notice.png");
        message.putString("NSK", "{\"pn_key\":\"NBSP\",\"uid\":\"77\"}");
        Robolectric.setupService(NskFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        assertEquals("{\"pn_key\":\"NBSP\",\"uid\":\"77\"}", NeverSkipSchoolPreferences.getPushNotifyData());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New notice", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Annual Sports Day", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
