/*
 * Exercises the notice board home screen: notice loading, the drawer, likes, comments, recreation
 * while comments are open, and the update prompt. setUp signs in with "N" as the second argument,
 * and open() builds the screen from HomeTestSupport's start intent. The update test signs in again
 * with "Y" and is the only test that expects the update dialog. Rows are read through
 * HomeTestSupport.rows and re-read after every action, because replies arrive asynchronously and
 * may rebind the list.
 */
package com.renbetia.activities;

import static com.renbetia.activities.HomeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeboardActivityTest {

    /**
     * Set by open(), or directly by a test that needs the controller; list() always reads from
     * whichever instance is stored here.
     */
    private NoticeboardActivity activity;

    @Before
    public void setUp() throws Exception {
        // The update test signs in again with "Y" and then expects the update message, so this
        // argument decides whether that prompt appears.
        HomeTestSupport.signIn("INS-9123456780-01", "N");
    }

    private void open() {
        activity = Robolectric.buildActivity(NoticeboardActivity.class, HomeTestSupport.start(NoticeboardActivity.class, "SCH101")).setup().get();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Fails with a ClassCastException if the id does not name a TextView, and with a
     * NullPointerException if the row lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void boardShowsTheSchoolsNoticesPageByPageWithTheDrawer() {
        open();
        RecyclerView board = list(R.id.nbRecyclerView);
        // Waiting for exactly seven rows, rather than any rows, ensures the whole list has arrived
        // before rows are indexed from both ends.
        Await.until(() -> rows(board).length == 7);
        View[] rows = rows(board);
        assertEquals("Annual Sports Day", text(rows[0], R.id.noticeTitle));
        assertEquals("1 likes", text(rows[0], R.id.noticeLikeCount));
        assertEquals("School reopens", text(rows[6], R.id.noticeTitle));
        assertEquals("Green Valley Public School", ((TextView) activity.findViewById(R.id.school_name_BarTitle)).getText().toString());
        // The drawer list holds one entry per menu item of the signed-in school; three are
        // expected here.
        assertEquals(3, ((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).getCount());
    }

    @Test
    public void menuButtonOpensTheDrawerWhoseEntriesOpenTheirScreens() {
        open();
        activity.findViewById(R.id.messageBackArrowBtn).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.dashboard_DrawerLayout);
        // DrawerLayout opens by animation, driven through computeScroll. Sixty frames of 16 ms
        // each, about 960 ms of looper time with a scroll step per frame, let the slide finish so
        // that isDrawerOpen reports true.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCH101", next.getStringExtra("school_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeTogglesAndTheLikeCountListsWhoLiked() {
        open();
        RecyclerView board = list(R.id.nbRecyclerView);
        Await.until(() -> rows(board).length > 0);
        // The like count goes from 1 to 2 and the button reads "Liked" once the reply is applied.
        rows(board)[0].findViewById(R.id.noticeLikeButton).performClick();
        Await.until(() -> text(rows(board)[0], R.id.noticeLikeCount).equals("2 likes"));
        assertEquals("Liked", text(rows(board)[0], R.id.noticeLikeButton));

        rows(board)[0].findViewById(R.id.noticeLikeCount).performClick();
        // Idling runs the posted work that shows the reaction sheet, so its list exists before it
        // is looked up.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView likers = list(R.id.reactionRecyclerView);
        // The order of likers is checked as the sheet lists them.
        Await.until(() -> rows(likers).length == 2);
        assertEquals("Anita Rao", text(rows(likers)[0], R.id.reactionName));
        assertEquals("Vikram Shah", text(rows(likers)[1], R.id.reactionName));
    }

    @Test
    public void commentIsPostedAndTheBoardReloadsWhenCommentsClose() {
        open();
        RecyclerView board = list(R.id.nbRecyclerView);
        Await.until(() -> rows(board).length > 0);
        rows(board)[0].findViewById(R.id.noticeCommentImage).performClick();
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView comments = list(R.id.reactionRecyclerView);
        Await.until(() -> rows(comments).length == 1);
        assertEquals("Will parents be allowed to watch?", text(rows(comments)[0], R.id.reactionText));

        // Sending with an empty input shows a toast and posts nothing, so the comment list stays
        // at one row.
        activity.findViewById(R.id.commentSendButton).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.commentInput)).setText("Yes, from 9 am.");
        activity.findViewById(R.id.commentSendButton).performClick();
        Await.until(() -> rows(comments).length == 2);
        assertEquals("Vikram Shah", text(rows(comments)[1], R.id.reactionName));

        // Closing the comments reloads the board; the count becomes two, the existing comment plus
        // the one just posted.
        activity.findViewById(R.id.reactionCloseButton).performClick();
        Await.until(() -> text(rows(board)[0], R.id.noticeCommentCount).equals("2 comments"));
    }

    @Test
    public void boardIsShownAgainWhenRecreatedWithTheCommentsOpen() {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<NoticeboardActivity> controller = Robolectric.buildActivity(NoticeboardActivity.class,
                HomeTestSupport.start(NoticeboardActivity.class, "SCH101")).setup();
        activity = controller.get();
        Await.until(() -> rows(list(R.id.nbRecyclerView)).length > 0);
        rows(list(R.id.nbRecyclerView))[0].findViewById(R.id.noticeCommentImage).performClick();
        shadowOf(activity.getMainLooper()).idle();

        // recreate() returns a new instance, so the field is replaced; the wait tolerates a moment
        // where the new layout has no list yet.
        activity = controller.recreate().get();
        shadowOf(activity.getMainLooper()).idle();
        Await.until(() -> list(R.id.nbRecyclerView) != null && rows(list(R.id.nbRecyclerView)).length == 7);
    }

    @Test
    public void updateNoticeShowsOnceAndOpensTheStore() throws Exception {
        // Signing in again overrides setUp, turning on the update notice for this test only.
        HomeTestSupport.signIn("INS-9123456780-01", "Y");
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.4 is out", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.renbetia", store.getDataString());

        // Clearing the record of shown dialogs means the loop below sees only dialogs shown by the
        // second open.
        ShadowDialog.reset();
        open();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // String.valueOf keeps a dialog without a message from failing the comparison with a
            // NullPointerException.
            assertNotEquals("Version 1.4 is out", String.valueOf(shadowOf((AlertDialog) shown).getMessage()));
        }
    }}
