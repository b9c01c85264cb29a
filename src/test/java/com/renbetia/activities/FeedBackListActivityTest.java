/*
 * Tests for the feedback list screen and the single-thread screen, run under Robolectric against a
 * StubServer. Each test starts the server and stores a cached home menu and an installation key in
 * preferences, then builds a screen from an intent as the app would. Tests read rows only after
 * forcing a layout and waiting for loading to settle. Replacing the installation key before a
 * screen opens makes its requests come from another parent, which is how the refusal cases are set
 * up.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackListActivityTest {

    private StubServer server;
    /**
     * The controller is kept, not just the activity, so a test can pause and resume the live
     * screen and make it load the list again.
     */
    private ActivityController<FeedBackListActivity> controller;
    private FeedBackListActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts first because the home menu below embeds server.base in its logo URL.
        server = StubServer.start();
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_name\":\"Green Valley Public School\",\"sch_logo\":\""
                + server.base + "/files/logo.png\",\"menu_list\":[{\"men_code\":\"FB\",\"men_name\":\"Feedback\"}]}}");
        // This key is the parent who owns thread FB5002. Tests that need a different parent
        // replace it before calling open or openThread.
        NeverSkipSchoolPreferences.setInstallationKey("INS-9876543210-01");
    }

    /** Opens the list as Navigator.startFeedbackActivity does and waits for the reply. */
    private void open(String schoolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackListActivity.class).putExtra("school_id", schoolId);
        controller = Robolectric.buildActivity(FeedBackListActivity.class, intent).setup();
        activity = controller.get();
        awaitList();
    }

    private void awaitList() {
        // Three conditions must all hold: the refresh spinner has stopped, a loading dialog has
        // been shown, and it is now dismissed. The non-null check stops the wait from passing
        // before the request has even begun.
        Await.until(() -> !activity.mSwipeLayout.isRefreshing() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // Runs the UI work still posted to the main looper, such as adapter updates and toasts,
        // before the test reads anything.
        ShadowLooper.idleMainLooper();
    }

    private String row(int position, int viewId) {
        RecyclerView list = activity.findViewById(R.id.feedbackRecycleView);
        // Robolectric does not lay out views on its own. Without this exact 480x4000 pass,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    private SpecificFeedbackActivity openThread(String masterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificFeedbackActivity.class)
                .putExtra("master_id", masterId).putExtra("school_id", "SCH101");
        SpecificFeedbackActivity thread = Robolectric.buildActivity(SpecificFeedbackActivity.class, intent).setup().get();
        // Either a filled toolbar title (thread loaded) or any toast (request refused) ends the
        // wait. Without the toast case, the refusal test would wait until it timed out.
        Await.until(() -> ((TextView) thread.findViewById(R.id.messageListToolBarTitle)).length() > 0 || ShadowToast.getLatestToast() != null);
        return thread;
    }

    @Test
    public void listsTheParentsThreadsAndATapOpensOne() {
        open("SCH101");
        RecyclerView list = activity.findViewById(R.id.feedbackRecycleView);
        // The stub state holds exactly one thread for this parent at SCH101.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Library books", row(0, R.id.feedbackSubject));
        assertEquals("Awaiting reply", row(0, R.id.feedbackStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());

        // getNextStartedActivity pops the intent Robolectric recorded for the click, so it can be
        // read only once.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecificFeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FB5002", started.getStringExtra("master_id"));
        assertEquals("SCH101", started.getStringExtra("school_id"));
    }

    @Test
    public void addedFeedbackOpensItsThreadAndShowsInTheList() {
        open("SCH101");
        activity.findViewById(R.id.addFeedBack_btn).performClick();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        // With both fields empty, the positive button must keep the dialog open and show a toast.
        // If the dialog closed on its own, the assertTrue below would fail.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter a subject and a message", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        ((EditText) popup.findViewById(R.id.feedbackSubjectET)).setText("Lunch menu");
        ((EditText) popup.findViewById(R.id.feedbackMessageET)).setText("Could the menu be shared a week ahead?");
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes only after a successful submission, so the started intent is read
        // after this point.
        Await.until(() -> !popup.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecificFeedbackActivity.class.getName(), started.getComponent().getClassName());
        String masterId = started.getStringExtra("master_id");

        // The test relies on onResume reloading the list. Without the pause and resume, the count
        // would stay at 1.
        controller.pause().resume();
        awaitList();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.feedbackRecycleView)).getAdapter().getItemCount());
        // The new thread sits at position 0, so the list puts the newest thread first.
        assertEquals("Lunch menu", row(0, R.id.feedbackSubject));
        // Ties the thread the screen opened to the record the server stored under that subject.
        assertEquals(masterId, server.state.find("feedback", "fb_subject", "Lunch menu").get("master_id").getAsString());
    }

    @Test
    public void aSchoolThatIsNotTheParentsShowsTheServerMessageAndAnEmptyList() {
        // Switches to a parent who does not belong to SCH102 before the screen makes its request.
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
        open("SCH102");
        // The server's error text is shown to the user unchanged, as a toast.
        assertEquals("No such school", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());
    }

    @Test
    public void aThreadShowsItsMessagesAndTakesAReply() {
        SpecificFeedbackActivity thread = openThread("FB5002");
        assertEquals("Library books", ((TextView) thread.findViewById(R.id.messageListToolBarTitle)).getText().toString());
        ListView messages = thread.findViewById(R.id.feedbackMessageListView);
        assertEquals(1, messages.getAdapter().getCount());

        EditText reply = thread.findViewById(R.id.feedbackReplyET);
        reply.setText("Thank you for the quick reply.");
        thread.findViewById(R.id.feedbackReplyBtn).performClick();
        // A successful reply adds one message, taking the count from 1 to 2, and clears the input
        // field.
        Await.until(() -> messages.getAdapter().getCount() == 2);
        assertEquals("", reply.getText().toString());
        // The reply is also checked on the server side: the stored thread now holds two messages.
        assertEquals(2, server.state.find("feedback", "master_id", "FB5002").getAsJsonArray("msg_list").size());
    }

    @Test
    public void anotherParentsThreadIsRefused() {
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
        SpecificFeedbackActivity thread = openThread("FB5002");
        assertEquals("Feedback not found", ShadowToast.getTextOfLatestToast());
        // When the thread is refused, no adapter is ever set on the message list.
        assertNull(((ListView) thread.findViewById(R.id.feedbackMessageListView)).getAdapter());
    }
}
