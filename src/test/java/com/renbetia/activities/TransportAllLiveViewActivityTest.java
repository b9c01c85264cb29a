package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TransportAllLiveViewActivityTest {

    private TransportAllLiveViewActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer server = LiveTestSupport.signIn("INS-9123456780-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransportAllLiveViewActivity.class)
                .putExtra("school_id", "SCH101").putExtra("school_name", "Green Valley Public School")
                .putExtra("socket_url", server.base).putExtra("notify_flag", "");
        // Without Play services the map never gets ready, so the screen opens with no markers.
        activity = Robolectric.buildActivity(TransportAllLiveViewActivity.class, intent).setup().get();
    }

    @Test
    public void vehicleButtonListsTheSchoolsVehicles() {
        activity.findViewById(R.id.addvirbtn).performClick();
        Await.until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(3, items.length);
        assertEquals("KA-01-F-1234 - Route 1 - Jayanagar", items[0].toString());
        assertEquals("KA-01-F-9012 - Route 3 - Whitefield", items[2].toString());
    }

    @Test
    public void historyButtonOpensTheTripHistoryOfTheSchool() {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.live_trip_history), View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransportTripDataActivitity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCH101", next.getStringExtra("school_id"));
        assertEquals("Green Valley Public School", next.getStringExtra("school_name"));
    }
}
