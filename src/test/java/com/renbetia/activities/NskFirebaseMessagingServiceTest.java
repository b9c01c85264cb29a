/*
 * Tests the push-message path from start to finish. tap() signs in and activates the app, feeds a
 * RemoteMessage to the messaging service, and takes the intent of the posted notification. It
 * launches SplashActivity with that intent and builds the screen the splash starts. The pn_key
 * inside the NSK payload chooses the target: CLHW reaches the classroom homework, NBSP the notice
 * board and then the notice, and an unknown key the board list. Each test checks that the stored
 * push data is empty afterwards.
 */
package com.renbetia.activities;

import static com.renbetia.activities.HomeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.HomeWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NskFirebaseMessagingServiceTest {

    /**
     * The notification on show.
     */
    private static Notification posted() {
        // The shadow looks up the notification posted under id 0, so these tests depend on the
        // service posting under that id.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    /**
     * Hands the service a push message as the server sends it, for the signed-in parent of Green
     * Valley, and taps its notification: the launcher opens, and this builds the screen it starts.
     */
    private static <T extends Activity> T tap(String nsk, Class<T> screen) throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
        // Without activation the splash routes to registration, as SplashActivityTest shows, and
        // the push target would never be reached.
        NeverSkipSchoolPreferences.setActivationStatus(true);
        // RemoteMessage reads its notification title and body from the "gcm.notification." keys;
        // the other keys reach the service as message data.
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "New notice");
        message.putString("gcm.notification.body", "Annual Sports Day");
        message.putString("image", "https://school-api.example/files/notice.png");
        message.putString("NSK", nsk);
        Robolectric.setupService(NskFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        // The saved intent is the one the notification's PendingIntent would fire when tapped.
        Intent launch = shadowOf(posted().contentIntent).getSavedIntent();
        // The notification opens the splash screen, which forwards to the target; its next started
        // activity is that target.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void homeworkPushOpensTheClassroomOnTheHomeworkOfThePushedChild() throws Exception {
        ClassroomActivity classroom = tap("{\"pn_key\":\"CLHW\",\"uid\":\"H1\",\"stu_id\":\"S2001\"}", ClassroomActivity.class);
        // The classroom keeps the push key it was started with in notifyFlag.
        assertEquals("CLHW", classroom.notifyFlag);
        // Polls until the classroom fragment is the homework one, has a view, and lists both
        // homework items.
        Await.until(() -> {
            Fragment shown = classroom.getSupportFragmentManager().findFragmentById(R.id.classroom_fragment);
            return shown instanceof HomeWorkFragment && shown.getView() != null
                    && ((ListView) shown.getView().findViewById(R.id.classroomListView)).getCount() == 2;
        });
        ListView homework = classroom.getSupportFragmentManager().findFragmentById(R.id.classroom_fragment).getView().findViewById(R.id.classroomListView);
        // Each list item is a Map whose "title" entry holds the subject and the two dates.
        assertEquals("Mathematics: 11-02-2026, due 13-02-2026", ((Map<?, ?>) homework.getItemAtPosition(0)).get("title"));
        // An empty string shows that the stored push data was cleared once it was read.
        assertEquals("", NeverSkipSchoolPreferences.getPushNotifyData());
    }

    @Test
    public void noticePushIsShownWithItsPictureAndItsTapOpensTheNotice() throws Exception {
        NoticeboardActivity board = tap("{\"pn_key\":\"NBSP\",\"uid\":\"NB107\"}", NoticeboardActivity.class);
        Notification shown = posted();
        assertEquals("New notice", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Annual Sports Day", shown.extras.getString(Notification.EXTRA_TEXT));
        // The picture extra is present only when the image URL in the message produced a
        // big-picture notification.
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("", NeverSkipSchoolPreferences.getPushNotifyData());
        // For a notice push the board itself starts the notice screen, so the intent is taken from
        // the board.
        Intent notice = shadowOf(board).getNextStartedActivity();
        SpecificNoticeBoardActivity opened = Robolectric.buildActivity(SpecificNoticeBoardActivity.class, notice).setup().get();
        TextView title = opened.findViewById(R.id.specificTitle);
        Await.until(() -> title.getText().length() > 0);
        assertEquals("Annual Sports Day", title.getText().toString());
    }

    @Test
    public void pushThatNoScreenReadsIsDroppedAndTheHomeShowsItsList() throws Exception {
        // An unknown pn_key still ends on the board, which loads its usual seven notices.
        NoticeboardActivity board = tap("{\"pn_key\":\"XXYZ\",\"uid\":\"1\"}", NoticeboardActivity.class);
        assertEquals("", NeverSkipSchoolPreferences.getPushNotifyData());
        RecyclerView list = board.findViewById(R.id.nbRecyclerView);
        Await.until(() -> rows(list).length == 7);
    }
}
