package com.renbetia.activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.helpers.DataStorage;
import com.renbetia.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the noticeboard, notification, announcement, daily notice and lounge tests:
 * the signed-in parent with Green Valley's cached home menu, the screens' start intent, and the
 * rows a list shows.
 */
class HomeTestSupport {

    /**
     * updateFlag goes into the menu's appUpdate entry, so each test chooses its value. The menu
     * lists three entries: NB, NT and WS.
     */
    static StubServer signIn(String installationKey, String updateFlag) throws Exception {
        StubServer server = StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey(installationKey);
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_id\":\"SCH101\",\"sch_name\":\"Green Valley Public School\","
                + "\"sch_logo\":\"" + server.base + "/files/logo.png\",\"socket_url\":\"" + server.base + "\",\"start_month\":\"6\","
                + "\"readreceipts_url\":\"" + server.base + "\",\"appUpdate\":{\"updateFlag\":\"" + updateFlag + "\",\"updateMsg\":\"Version 1.4 is out\"},"
                + "\"menu_list\":[{\"men_code\":\"NB\",\"men_name\":\"Daily Notices\",\"men_dat\":[]},"
                + "{\"men_code\":\"NT\",\"men_name\":\"Notifications\",\"men_dat\":[]},"
                + "{\"men_code\":\"WS\",\"men_name\":\"School Website\",\"men_dat\":[{\"data_value\":\"https://greenvalley.example\"}]}]}}");
        // Resets both flags so each test starts with them false, whatever an earlier test left.
        DataStorage.getInstance().setcheackupdate(false);
        DataStorage.getInstance().setvideoload(false);
        return server;
    }

    static Intent start(Class<?> screen, String schoolId) {
        // Every screen here gets schlist_flag "Y" and an empty notify_flag.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("school_id", schoolId)
                .putExtra("school_name", "Green Valley Public School").putExtra("schlist_flag", "Y").putExtra("notify_flag", "");
    }

    /**
     * Lays the list out tall enough for every row (so the last row is seen) and returns the
     * rows, without the old view that a change animation still holds.
     */
    static View[] rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // Children are read from the layout manager rather than the list. A missing layout manager
        // gives an empty array instead of throwing.
        View[] rows = new View[layout == null ? 0 : layout.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = layout.getChildAt(i);
        }
        return rows;
    }
}
