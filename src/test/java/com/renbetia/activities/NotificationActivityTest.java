/*
 * Tests the notification list and the single-notice screen, building each from a hand-made intent
 * that carries the "school_id" and, for a notice, "NB_ID" extras. setUp signs in one parent; the
 * second test signs in as another to reach a school that parent is refused. Every test waits on a
 * visible result, because replies arrive asynchronously.
 */
package com.renbetia.activities;

import static com.renbetia.activities.HomeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        // The default sign-in for all tests; the second test replaces it before building its
        // screen.
        HomeTestSupport.signIn("INS-9876543210-01", "N");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsLoadPageByPageAndOpenTheirNotice() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("school_id", "SCH101")).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragNotifications_RecyclerView);
        Await.until(() -> rows(list).length == 7);
        assertEquals("Annual Sports Day", text(rows(list)[0], R.id.notificationMessage));
        assertEquals("School reopens", text(rows(list)[6], R.id.notificationMessage));
        // The empty-state text stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.fragNotifications_empty_TextView).getVisibility());

        // The second row is expected to carry notice NB106; tapping it starts the notice screen
        // with that id and the same school.
        rows(list)[1].performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecificNoticeBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NB106", next.getStringExtra("NB_ID"));
        assertEquals("SCH101", next.getStringExtra("school_id"));
    }

    @Test
    public void anotherParentsSchoolShowsTheServersMessage() throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("school_id", "SCH102")).setup().get();
        // Each clause guards the next: there may be no dialog yet, or a dialog without a message,
        // and short-circuiting avoids a NullPointerException while polling.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("No such school for this parent"));
        // When the load fails, the empty-state text is shown instead of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragNotifications_empty_TextView).getVisibility());
    }

    @Test
    public void theNoticeOpensInFull() {
        SpecificNoticeBoardActivity activity = Robolectric.buildActivity(SpecificNoticeBoardActivity.class,
                new Intent().putExtra("NB_ID", "NB107").putExtra("school_id", "SCH101")).setup().get();
        // The title is filled only after the reply, so a non-empty title marks arrival.
        Await.until(() -> ((TextView) activity.findViewById(R.id.specificTitle)).getText().length() > 0);
        assertEquals("Annual Sports Day", ((TextView) activity.findViewById(R.id.specificTitle)).getText().toString());
        // Like and comment counts are joined into one line with a middle dot.
        assertEquals("1 likes · 1 comments", ((TextView) activity.findViewById(R.id.specificCounts)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.specificImage).getVisibility());
    }

    @Test
    public void aNoticeOfAnotherSchoolIsRefused() {
        // The controller is kept because the activity finishes itself and is read again
        // afterwards.
        ActivityController<SpecificNoticeBoardActivity> controller = Robolectric.buildActivity(SpecificNoticeBoardActivity.class,
                new Intent().putExtra("NB_ID", "NB202").putExtra("school_id", "SCH101")).setup();
        Await.until(() -> controller.get().isFinishing());
        assertEquals("This notice is no longer available", ShadowToast.getTextOfLatestToast());
        // The title stays empty, so the refusal happens before any notice content is shown.
        assertTrue(((TextView) controller.get().findViewById(R.id.specificTitle)).getText().length() == 0);
    }
}
