/*
 * Tests for the two lounge screens. Each test signs in with update flag N, which also resets the
 * DataStorage flags. LoungeActivity builds its drawer from a server reply and plays a video post
 * in RecycleActivity, which the test drives with a faked player result. NewLoungeActivity builds
 * its drawer from the cached home menu. Both screens are expected to show three posts. rows is
 * HomeTestSupport.rows, which lays a list out before returning its child views.
 */
package com.renbetia.activities;

import static com.renbetia.activities.HomeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.adapter.TestRecyclerViewAdapter;
import com.renbetia.helpers.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoungeActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loungeLoadsItsDrawerFromTheServerAndPlaysAVideoPost() {
        // LoungeActivity needs start_month and uid extras on top of the shared start intent.
        Intent start = HomeTestSupport.start(LoungeActivity.class, "SCH101").putExtra("start_month", "6").putExtra("uid", "");
        LoungeActivity activity = Robolectric.buildActivity(LoungeActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.loungeRecyclerView);
        Await.until(() -> list.getAdapter() != null && rows(list).length == 3);
        // The drawer comes from the server, so the test checks only that it has more than two
        // entries, not an exact count.
        assertTrue(((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).getCount() > 2);
        assertEquals("Green Valley Public School", text(activity, R.id.school_name_BarTitle));
        assertEquals("Lounge", text(activity, R.id.messageListToolBarTitle));
        View[] rows = rows(list);
        assertEquals("Annual day highlights", ((TextView) rows[0].findViewById(R.id.loungeTitle)).getText().toString());
        // Row 1 is not a video post, so its play button is hidden.
        assertEquals(View.GONE, rows[1].findViewById(R.id.loungePlayButton).getVisibility());

        rows[0].findViewById(R.id.loungePlayButton).performClick();
        // Both play buttons are tapped, but only one activity may start, as the assertNull below
        // shows. The player's title shows "Annual day highlights", which confirms the intent came
        // from row 0.
        rows[2].findViewById(R.id.loungePlayButton).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://vimeo.com/520001", video.getStringExtra("Video_url"));
        assertEquals("Events", video.getStringExtra("Video_Sub"));

        RecycleActivity player = Robolectric.buildActivity(RecycleActivity.class, video).setup().get();
        // Opening the player leaves the video-load flag false, as signIn set it.
        assertFalse(DataStorage.getInstance().isvideoload());
        // Laying out the player's list binds its row, which is what creates the player view the
        // next lines read.
        rows((RecyclerView) player.findViewById(R.id.recyclerView));
        assertEquals("Annual day highlights", text(player, R.id.videoTitle));
        TextView label = (TextView) TestRecyclerViewAdapter.vimeoPlayer.getChildAt(0);
        // Before any result comes back, the label shows the video id, state READY and a position
        // of 0.0 s.
        assertEquals("Vimeo 520001  READY  0.0 s", label.getText().toString());

        // A result with the request code, a position of 42.5 and state PLAYING updates the same
        // label to "PLAYING  42.5 s".
        player.onActivityResult(player.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_STATE_VIDEO_PLAY_AT", 42.5f).putExtra("RESULT_STATE_PLAYER_STATE", "PLAYING"));
        assertEquals("Vimeo 520001  PLAYING  42.5 s", label.getText().toString());
    }

    @Test
    public void newLoungeBuildsItsDrawerFromTheCachedMenu() {
        NewLoungeActivity activity = Robolectric.buildActivity(NewLoungeActivity.class,
                HomeTestSupport.start(NewLoungeActivity.class, "SCH101")).setup().get();
        // The drawer has one entry for each of the 3 cached menu items: NB, NT and WS.
        assertEquals(3, ((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).getCount());
        assertEquals("Green Valley Public School", text(activity, R.id.school_name_BarTitle));
        RecyclerView list = activity.findViewById(R.id.loungeRecyclerView);
        // The posts still load into the list even though the drawer is built locally.
        Await.until(() -> list.getAdapter() != null && rows(list).length == 3);
    }
}
