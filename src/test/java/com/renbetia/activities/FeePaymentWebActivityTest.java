/*
 * Covers the in-app payment screen. Before each test a parent is signed in, the fee screen is
 * opened, the test waits for the portal token, taps pay, and builds the payment screen from the
 * started Intent, waiting until its fee list has an adapter. Rows are ticked through their own
 * checkboxes, paying waits for the screen to finish and returns the result Intent, and the first
 * stored fee transaction's status shows what the server recorded. By default the payment SDK
 * leaves fees unpaid; GQPaymentSDK.payNextForTest makes the next payment succeed, after which the
 * fee screen's totals move by the paid amount.
 */
package com.renbetia.activities;

import static com.renbetia.activities.FeeTestSupport.item;
import static com.renbetia.activities.FeeTestSupport.openFees;
import static com.renbetia.activities.FeeTestSupport.tap;
import static com.renbetia.activities.FeeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.grayquest.android.payment.sdk.GQPaymentSDK;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.stub.StubServer;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app payment: fee items from the portal, ticking and terms, the payment SDK and the result
 * screen, and what the portal then stores.
 */
@RunWith(RobolectricTestRunner.class)
public class FeePaymentWebActivityTest {

    private StubServer server;
    private FeePaymentWebActivity web;

    @Before
    public void openPaymentScreen() throws Exception {
        server = FeeTestSupport.signIn("INS-9123456780-01");
        // Cleared so the wait below only passes after this run fetched a token.
        ApiConstants.FeeToken = "";
        FeePaymentActivity fees = openFees("SCH101", "Kabir Shah");
        Await.until(() -> !ApiConstants.FeeToken.isEmpty());
        Intent pay = tap(fees, R.id.pay_due_btn);
        assertEquals(FeePaymentWebActivity.class.getName(), pay.getComponent().getClassName());
        web = Robolectric.buildActivity(FeePaymentWebActivity.class, pay).setup().get();
        // The adapter appears when the fee items reply arrives, so tests start with a filled list.
        Await.until(() -> ((ListView) web.findViewById(R.id.my_list_view)).getAdapter() != null);
    }

    /**
     * Ticks the rows through the list's own checkboxes.
     */
    private void tick(int... rows) {
        ListView list = web.findViewById(R.id.my_list_view);
        // Each getView call with a null convertView builds a fresh row; checking its box triggers
        // the listener that adds the row to the selection.
        for (int row : rows) {
            ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.fee_checkbox)).setChecked(true);
        }
    }

    private Intent payAndAwaitResult() {
        web.findViewById(R.id.down).performClick();
        // The screen finishes after the SDK answers, and the result screen it started is returned.
        Await.until(() -> web.isFinishing());
        return shadowOf(web).getNextStartedActivity();
    }

    private String transactionStatus() {
        // Returns the status of the first stored transaction, or null when none has been stored.
        for (JsonElement t : server.state.list("fee_transactions")) {
            return t.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    @Test
    public void unpaidItemsAndTheTermsShowBeforePaying() {
        assertEquals("Kabir Shah", text(web, R.id.student_name_tv));
        assertEquals("7 C - ( ADM-7C-014 )", text(web, R.id.stu_details));
        ListView list = web.findViewById(R.id.my_list_view);
        // Four unpaid items; ticking rows 0 and 2 gives a total of 11000.
        assertEquals(4, list.getAdapter().getCount());
        tick(0, 2);
        assertEquals("Pay Now Rs 11000", text(web, R.id.pay_now_card));
        ((CheckBox) web.findViewById(R.id.terms_condition_checkbox)).setChecked(true);
        // Ticking the terms box opens the terms dialog.
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) terms.findViewById(android.R.id.message)).getText().toString().contains("not refunded"));
    }

    @Test
    public void feeDetailsThatCannotBeFetchedCloseTheLoadingDialogAndSaySo() throws Exception {
        // The server setting points at a port that nothing listens on.
        ServerSocket closed = new ServerSocket(0);
        // Closing the socket frees the port, so connections to it are refused.
        closed.close();
        // Keeps server.base up to and including the last colon and replaces the port with the
        // closed one.
        System.setProperty(ApiConstants.SERVER_PROPERTY, server.base.substring(0, server.base.lastIndexOf(':') + 1) + closed.getLocalPort());
        // A new screen from the same intent tries to fetch fee details from the dead port.
        Robolectric.buildActivity(FeePaymentWebActivity.class, web.getIntent()).setup();
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(web.getString(R.string.server_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The loading dialog is gone, not just hidden behind the error dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void nothingIsPaidUntilTheTermsAreAccepted() {
        tick(0);
        web.findViewById(R.id.down).performClick();
        // Posted work is run before checking, so the absence of a transaction is not a timing
        // accident.
        ShadowLooper.idleMainLooper();
        assertNull(transactionStatus());
        assertFalse(web.isFinishing());
    }

    @Test
    public void theSdkAnswersUnpaidSoTheFeesStayDueAndTheResultSaysSo() {
        tick(0, 2);
        ((CheckBox) web.findViewById(R.id.terms_condition_checkbox)).setChecked(true);
        Intent result = payAndAwaitResult();
        // The default is true, so false means the screen set the status explicitly.
        assertFalse(result.getBooleanExtra("status", true));
        Await.until(() -> "failed".equals(transactionStatus()));
        // The ticked item's paid amount stays "0" after the failed payment.
        assertEquals("0", item(server, "FI-2001-3").get("paid_amd").getAsString());

        FeeResponseActivity screen = Robolectric.buildActivity(FeeResponseActivity.class, result).setup().get();
        assertEquals("Cancelled", text(screen, R.id.response_status_msg));
        assertEquals("Payment was not completed", text(screen, R.id.response_msg));
        assertEquals("Kabir Shah", text(screen, R.id.student_name_tv));
        assertEquals("Green Valley Public School", text(screen, R.id.school_name_BarTitle));
    }

    @Test
    public void aPaymentTheTestAllowsIsStoredAndShowsInTheFeeList() {
        tick(0, 2);
        ((CheckBox) web.findViewById(R.id.terms_condition_checkbox)).setChecked(true);
        // Makes the next payment through the SDK succeed.
        GQPaymentSDK.payNextForTest();
        Intent result = payAndAwaitResult();
        assertTrue(result.getBooleanExtra("status", false));
        Await.until(() -> "paid".equals(transactionStatus()));
        assertEquals("Completed", text(Robolectric.buildActivity(FeeResponseActivity.class, result).setup().get(), R.id.response_status_msg));

        FeePaymentActivity fees = openFees("SCH101", "Kabir Shah");
        // The paid 11000 moves from due to paid: 23000 − 11000 = 12000 and 22000 + 11000 = 33000.
        assertEquals("₹ 12000", text(fees, R.id.total_amount));
        assertEquals("₹ 33000", text(fees, R.id.paid_amount));
    }
}
