/*
 * Opens the trip-history screen directly, with school_id and school_name extras, after signIn. One
 * test checks the route spinner and the trip list for a route change; the other checks the toast
 * shown for a school this parent does not have.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.renbetia.Await;
import com.renbetia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransportTripDataActivitityTest {

    private TransportTripDataActivitity open(String schoolId) {
        // Builds the intent against the application context, so no launching screen is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransportTripDataActivitity.class)
                .putExtra("school_id", schoolId).putExtra("school_name", "Green Valley Public School");
        return Robolectric.buildActivity(TransportTripDataActivitity.class, intent).setup().get();
    }

    @Test
    public void listsTheTripsOfTheFirstRouteThenOfThePickedOne() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        TransportTripDataActivitity activity = open("SCH101");
        Spinner routes = activity.findViewById(R.id.trip_route_spinner);
        ListView trips = activity.findViewById(R.id.trip_list);
        // The first route loads without any selection: the list must reach three trips, and the
        // spinner holds three routes.
        Await.until(() -> trips.getAdapter() != null && trips.getAdapter().getCount() == 3);
        assertEquals(3, routes.getCount());
        assertEquals("Route 1 - Jayanagar (KA-01-F-1234)", routes.getItemAtPosition(0));
        // Each row is a single string: date and direction, then a newline, then the times and the
        // stop count.
        assertEquals("09 January 2026 · Drop\n15:10 – 16:05 · 8 stops", trips.getAdapter().getItem(0));

        // Selecting the third route (index 2) empties the list, and the empty-state view must then
        // be visible.
        routes.setSelection(2);
        Await.until(() -> trips.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trip_empty).getVisibility());
    }

    @Test
    public void anotherSchoolsHistoryShowsTheServersMessage() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        open("SCH102");
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such school for this parent", ShadowToast.getTextOfLatestToast());
    }
}
