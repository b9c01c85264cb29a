/*
 * Robolectric tests of the Announcement screen against StubServer. They cover the rows grouped by
 * month from the school's home status, the server's toast for a school where the parent has no
 * child, and a drawer entry coded DRF that carries no link. Each test signs in through
 * HomeTestSupport and builds the activity with its start intent. Replies arrive asynchronously, so
 * the tests run the main looper through Await until the rows or the toast appear.
 */
package com.renbetia.activities;

import static com.renbetia.activities.HomeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * Header rows can themselves be TextViews and are read directly; any other row is searched for
     * its annTitle view.
     */
    private static String title(View row) {
        return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.annTitle))).getText().toString();
    }

    @Test
    public void announcementsComeGroupedFromTheSchoolsHomeStatus() throws Exception {
        StubServer server = HomeTestSupport.signIn("INS-9123456780-01", "N");
        Announcement activity = Robolectric.buildActivity(Announcement.class, HomeTestSupport.start(Announcement.class, "SCH101")).setup().get();
        RecyclerView list = activity.findViewById(R.id.announcement);
        // Five rows means two month headers, each followed by its announcements: rows 1 and 2 fall
        // under January and row 4 under December.
        Await.until(() -> rows(list).length == 5);
        View[] rows = rows(list);
        assertEquals("January 2026", title(rows[0]));
        assertEquals("Term fee schedule", title(rows[1]));
        assertEquals("December 2025", title(rows[3]));
        assertEquals("Winter break", title(rows[4]));
        // Row 2 has no file, so its file button is hidden, and the empty-list message stays hidden
        // because rows were loaded.
        assertEquals(View.GONE, rows[2].findViewById(R.id.annFileButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());

        // Row 1's file button starts an ACTION_VIEW intent whose data is the file URL under the
        // server's base.
        rows[1].findViewById(R.id.annFileButton).performClick();
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(server.base + "/files/report.pdf", file.getDataString());
    }

    @Test
    public void aSchoolTheParentHasNoChildInShowsTheServersMessage() throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
        Robolectric.buildActivity(Announcement.class, HomeTestSupport.start(Announcement.class, "SCH102")).setup();
        // The error reply comes back asynchronously, so the test waits for a toast to exist before
        // reading its text.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such school for this parent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawerLinkEntryWithoutItsLinkOpensNothing() throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
        // Rewrites the cached home menu so that the entry coded NT is coded DRF instead. Clicking
        // drawer position 1 must then start nothing and leave the screen open.
        NeverSkipSchoolPreferences.setHomeMenu(NeverSkipSchoolPreferences.getHomeMenu().replace("\"men_code\":\"NT\"", "\"men_code\":\"DRF\""));
        Announcement activity = Robolectric.buildActivity(Announcement.class, HomeTestSupport.start(Announcement.class, "SCH101")).setup().get();
        ((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
