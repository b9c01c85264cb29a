/*
 * Checks the single-child bus screen. The helper open starts it through
 * Navigator.startTransportActivity from a bare FragmentActivity host, reads back the started
 * intent, and builds TransportLiveViewActivity from it, keeping the controller for tearDown. One
 * test follows a bus through live updates; the other checks the notice shown for a child who has
 * no bus.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.stub.StubServer;
import com.renbetia.utils.Navigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransportLiveViewActivityTest {

    private ActivityController<TransportLiveViewActivity> controller;

    /**
     * Opens the child's bus screen the way the drawer's "TP" entry does.
     */
    private TransportLiveViewActivity open(StubServer server, String schoolId) {
        // The host only supplies a starting context; the intent it starts is read back from its
        // shadow and never run on the host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Passes server.base as an argument, which hands the screen this test server's address.
        Navigator.startTransportActivity(host, schoolId, "Green Valley Public School", server.base);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TransportLiveViewActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void showsTheChildsBusAndFollowsItOnTheLiveFeed() throws Exception {
        TransportLiveViewActivity activity = open(LiveTestSupport.signIn("INS-9123456780-01"), "SCH101");
        TextView bus = activity.findViewById(R.id.veh_upt);
        TextView place = activity.findViewById(R.id.veh_location);
        GoogleMap map = LiveTestSupport.map(activity);
        // The panel shows the plate followed by " (" only after a live update. The place is
        // captured at that point, and the next wait requires it to change, which shows a further
        // update arrived.
        Await.until(() -> bus.getText().toString().startsWith("KA-01-F-1234 ("));
        String first = place.getText().toString();
        Await.until(() -> !place.getText().toString().equals(first));
        assertNotEquals("", place.getText().toString());
        // The new place must be one of the four stops listed here, and the bus marker's snippet
        // must hold the same text, so the map and the panel agree.
        assertTrue(Arrays.asList("Jayanagar 4th Block", "South End Circle", "Lalbagh West Gate", "Koramangala 1st Block")
                .contains(place.getText().toString()));
        assertTrue(bus.getText().toString().startsWith("KA-01-F-1234 ("));
        assertEquals(place.getText().toString(), LiveTestSupport.marker(map, "KA-01-F-1234").getSnippet());
    }

    @Test
    public void aChildWithoutASchoolBusSeesTheNotice() throws Exception {
        // With this key and SCH102, the test waits for the panel to fill, and it must show the
        // notice instead of a plate.
        TransportLiveViewActivity activity = open(LiveTestSupport.signIn("INS-9876543210-01"), "SCH102");
        TextView bus = activity.findViewById(R.id.veh_upt);
        Await.until(() -> bus.getText().length() > 0);
        assertEquals("No school bus is assigned to your child", bus.getText().toString());
    }
}
