/*
 * Checks that the online test screen, opened through Navigator from a host activity, loads the
 * school's test link in a WebView and that its back button finishes it. When the stored home menu
 * has no entries, it shows a toast and finishes instead.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;
import com.renbetia.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTestTest {

    private OnlineTest open() {
        // A FragmentActivity serves only as Navigator's caller; the intent it would start is
        // replayed into OnlineTest.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.startOnline_Test(host, "SCH101");
        return Robolectric.buildActivity(OnlineTest.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loadsTheSchoolsTestLinkAndBackLeaves() throws Exception {
        StubServer server = LiveTestSupport.signIn("INS-9123456780-01");
        OnlineTest activity = open();
        WebView page = activity.findViewById(R.id.opwebview);
        // The shadow records the last URL passed to the WebView, which is the stub's base joined
        // with the test page path.
        assertEquals(server.base + "/files/online-test.html", shadowOf(page).getLastLoadedUrl());
        activity.findViewById(R.id.messageBackArrowBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSchoolWithoutATestSaysSoAndCloses() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        // Replacing the stored home menu with an empty menu_list leaves the screen no test link to
        // open.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_data\":{\"menu_list\":[]}}");
        OnlineTest activity = open();
        assertEquals("The online test is not available for this school", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
