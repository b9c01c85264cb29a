/*
 * Drives a new user from SplashActivity through the mobile-number and activation-code screens to
 * the dashboard. It then opens the drawer entry whose men code is "TA" and checks the all-vehicles
 * live map. The helper next follows each intent a screen starts, builds the target activity with
 * Robolectric, and stores its controller in the shared field so that tearDown destroys the last
 * screen opened. The test checks the map's markers and panel, a bus moving on the feed, picking a
 * vehicle from the dialog, and the intent the trip-history button starts.
 */
package com.renbetia.activities;

import static com.renbetia.activities.LiveTestSupport.marker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.stub.State;
import com.renbetia.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TransportAllLiveViewActivityTest {

    /**
     * Holds only the controller of the most recently opened screen; each call to next overwrites
     * it, so tearDown destroys only that last screen.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        // Relies on next having run at least once, since that is the only place controller is set.
        controller.destroy();
    }

    /**
     * Opens the screen the given one started, past its permission requests.
     */
    private Activity next(Activity from) throws Exception {
        Intent intent;
        do {
            // Each pass waits for one more started intent and takes it off the queue; an implicit
            // intent with no component is skipped, and the loop ends only on an intent that names
            // an activity class.
            Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        // Loads the class by the name in the intent and runs setup with that same intent, so the
        // new screen receives its extras.
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return controller.get();
    }

    /**
     * Reuses the same input and submit ids for the number step and the code step, then returns
     * whichever screen the click started.
     */
    private Activity submit(Activity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.welcomeInputET)).setText(text);
        screen.findViewById(R.id.welcomeSubmitBtn).performClick();
        return next(screen);
    }

    @Test
    public void newUserSeesTheVehiclesMoveOnTheFeedAndPicksOne() throws Exception {
        StubServer server = StubServer.start();
        Activity activation = submit(next(Robolectric.buildActivity(SplashActivity.class).setup().get()), "9123456780");
        // Reads the code the server issued for this number from its "activation_codes" table,
        // matched on rmn_no, so the test enters exactly that code.
        Activity home = submit(activation, State.str(server.state.find("activation_codes", "rmn_no", "9123456780"), "act_code"));
        ListView drawer = home.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        Await.until(() -> drawer.getCount() > 0);
        // Clicks every entry whose men code is "TA"; next(home) below depends on at least one such
        // entry having been clicked.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((HomeStatusListData) drawer.getItemAtPosition(i)).getMen_code().equals("TA")) {
                drawer.performItemClick(null, i, i);
            }
        }
        TransportAllLiveViewActivity transport = (TransportAllLiveViewActivity) next(home);

        GoogleMap map = LiveTestSupport.map(transport);
        TextView panel = transport.findViewById(R.id.veh_upt);
        // The school marker's appearance marks the first feed load; the four markers expected are
        // the school plus the three buses checked below.
        Await.until(() -> marker(map, "Green Valley Public School") != null);
        assertEquals(4, map.getMarkers().size());
        Marker bus = marker(map, "KA-01-F-1234");
        assertEquals("Jayanagar 4th Block", bus.getSnippet());
        assertTrue(marker(map, "KA-01-F-5678") != null && marker(map, "KA-01-F-9012") != null);
        // Before any bus is picked, the panel shows the school's name.
        assertEquals("Green Valley Public School", panel.getText().toString());

        // The second lookup, with " (" after the plate, should find the bus after a feed update;
        // its longitude must differ from the first marker's by more than 1e-9, which shows that
        // the bus moved.
        Await.until(() -> marker(map, "KA-01-F-1234 (") != null);
        assertNotEquals(bus.getPosition().longitude, marker(map, "KA-01-F-1234 (").getPosition().longitude, 1e-9);

        transport.findViewById(R.id.addvirbtn).performClick();
        // ProgressDialog extends AlertDialog, so it is excluded here; otherwise a loading spinner
        // could be taken for the vehicle picker.
        Await.until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Items read "plate - route - area". Index 2 is the third bus, and choosing it switches
        // the panel to that plate and the location field to that bus's place.
        assertEquals("KA-01-F-9012 - Route 3 - Whitefield", shadowOf(picker).getItems()[2].toString());
        shadowOf(picker).clickOnItem(2);
        assertTrue(panel.getText().toString().startsWith("KA-01-F-9012 ("));
        assertEquals("School parking", ((TextView) transport.findViewById(R.id.veh_location)).getText().toString());

        ArrayList<View> history = new ArrayList<>();
        // Finds the trip-history button by its label instead of an id. findViewsWithText matches
        // text that contains the string, ignoring case, and the first match is clicked.
        transport.getWindow().getDecorView().findViewsWithText(history, transport.getString(R.string.live_trip_history), View.FIND_VIEWS_WITH_TEXT);
        history.get(0).performClick();
        // Read without any wait, so the click has to start the activity synchronously.
        Intent next = shadowOf(transport).getNextStartedActivity();
        assertEquals(TransportTripDataActivitity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCH101", next.getStringExtra("school_id"));
    }
}
