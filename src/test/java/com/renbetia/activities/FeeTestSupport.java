package com.renbetia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renbetia.Await;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the fee screen tests: a signed-in parent with Green Valley's cached home menu,
 * the fee screen's start intent, and the texts and rows a screen shows.
 */
class FeeTestSupport {

    /**
     * signIn writes this text into the cached home menu, so tests can compare the screen's
     * defaulter text against this constant.
     */
    static final String DEFAULTER_MSG = "Fees for this term are overdue.";

    /**
     * The stub server starts first because the logo and socket URLs in the menu embed server.base.
     * The server is returned so tests can read and change its state.
     */
    static StubServer signIn(String installationKey) throws Exception {
        StubServer server = StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey(installationKey);
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_id\":\"SCH101\",\"sch_name\":\"Green Valley Public School\","
                + "\"sch_logo\":\"" + server.base + "/files/logo.png\",\"socket_url\":\"" + server.base + "\",\"start_month\":\"6\","
                + "\"fee_defaulter_msg\":\"" + DEFAULTER_MSG + "\",\"menu_list\":[{\"men_code\":\"FA\",\"men_name\":\"Fee Payment\",\"men_dat\":[]}]}}");
        return server;
    }

    /**
     * The fee screen's extras as SchoolListActivity and Navigator put them.
     */
    static Intent start(Class<?> screen, String schoolId, String defaulter) {
        // The defaulter argument goes into the "FD_" extra. openFees always passes "FD".
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("school_id", schoolId)
                .putExtra("school_name", "Green Valley Public School").putExtra("notify_flag", "")
                .putExtra("uid", "").putExtra("FD_", defaulter);
    }

    /**
     * Opens the fee screen and waits for the student's fees.
     */
    static FeePaymentActivity openFees(String schoolId, String student) {
        FeePaymentActivity activity = Robolectric.buildActivity(FeePaymentActivity.class, start(FeePaymentActivity.class, schoolId, "FD")).setup().get();
        // Polls the name view instead of assuming setup() already filled it.
        Await.until(() -> student.equals(text(activity, com.renbetia.R.id.student_name_tv)));
        return activity;
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing from the layout or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view and returns the screen it started.
     */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null if the tap started nothing. It also takes the intent off the queue, so a
        // second call returns the next start.
        return shadowOf(activity).getNextStartedActivity();
    }

    static JsonObject item(StubServer server, String itemId) {
        return server.state.find("fee_items", "item_id", itemId);
    }

    /**
     * Lays a list out tall enough for all its rows.
     */
    static void layOut(View list) {
        // 480 px wide and 20000 px tall, both exact, so every row is bound and not only those a
        // screen's height would fit. Rows beyond 20000 px would still be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }
}
