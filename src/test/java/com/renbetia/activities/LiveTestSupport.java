package com.renbetia.activities;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the live class, live teaching and transport tests: the signed-in parent with
 * the school's cached home menu, reading the rows a list shows and the markers a map shows.
 */
class LiveTestSupport {

    /**
     * Caches a menu with an Online Test entry whose page is served by the stub, and a Live Class
     * entry.
     */
    static StubServer signIn(String installationKey) throws Exception {
        StubServer server = StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey(installationKey);
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_name\":\"Green Valley Public School\","
                + "\"sch_logo\":\"" + server.base + "/files/logo.png\",\"socket_url\":\"" + server.base + "\",\"start_month\":\"6\","
                + "\"menu_list\":[{\"men_code\":\"OT\",\"men_name\":\"Online Test\",\"men_dat\":[{\"data_value\":\"" + server.base + "/files/online-test.html\"}]},"
                + "{\"men_code\":\"LC\",\"men_name\":\"Live Class\",\"men_dat\":[]}]}}");
        return server;
    }

    /**
     * Lays the list out tall enough for every row and returns the text of each row's given view.
     */
    static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView, such as a day header, is read directly. Any other
            // row must contain textId or this throws.
            TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * The map the screen's map fragment shows.
     */
    static GoogleMap map(FragmentActivity screen) {
        // A one-element array lets the callback hand the map out, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.trackmap)).getMapAsync(ready -> map[0] = ready);
        // getMapAsync delivers the map in a later callback, so wait for it.
        Await.until(() -> map[0] != null);
        return map[0];
    }

    /**
     * The last marker on the map whose title starts with the given text, or null.
     */
    static Marker marker(GoogleMap map, String title) {
        Marker found = null;
        for (Marker marker : map.getMarkers()) {
            // A marker without a title would throw here. The loop does not stop at a match, so the
            // last match wins.
            if (marker.getTitle().startsWith(title)) {
                found = marker;
            }
        }
        return found;
    }
}
