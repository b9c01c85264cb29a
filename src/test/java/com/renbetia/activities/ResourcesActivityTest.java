/*
 * Walks from the school list to the second school's home screen, finds the drawer entry whose menu
 * code is "RS", and opens the resources screen from the intent that entry starts. It checks the
 * school name carried in that intent and the resources screen's title. The list is laid out by
 * hand so its row can be clicked.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesActivityTest {

    @Test
    public void lakesidesDrawerOpensResources() throws Exception {
        // Started without FeeTestSupport or HomeTestSupport, so the installation key is set
        // directly afterwards.
        StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey("INS-9876543210-01");
        SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        RecyclerView list = schools.findViewById(R.id.schoolLV);
        // Waiting for both schools ensures position 1 exists before it is tapped.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // View holders exist only after measure and layout; without them
        // findViewHolderForAdapterPosition(1) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Await.until(() -> shadowOf(schools).peekNextStartedActivity() != null);
        NoticeboardActivity home = Robolectric.buildActivity(NoticeboardActivity.class, shadowOf(schools).getNextStartedActivity()).setup().get();

        ListView drawer = home.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        // The drawer is searched by menu code instead of a fixed index; if no entry has "RS",
        // getItemAtPosition eventually goes out of range and the test fails.
        int rs = 0;
        while (!"RS".equals(((HomeStatusListData) drawer.getItemAtPosition(rs)).getMen_code())) {
            rs++;
        }
        // The clicked view is null; the listener is expected to use only the position and id.
        drawer.performItemClick(null, rs, rs);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("Lakeside International School", next.getStringExtra("school_name"));
        ResourcesActivity resources = Robolectric.buildActivity(ResourcesActivity.class, next).setup().get();
        assertEquals("Resources", ((TextView) resources.findViewById(R.id.messageListToolBarTitle)).getText().toString());
    }
}
