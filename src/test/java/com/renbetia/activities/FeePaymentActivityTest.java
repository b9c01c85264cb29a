/*
 * Opens the fee screen through FeeTestSupport, which signs a parent in on a StubServer and opens
 * the screen for a school and student. Each test checks the screen after the reply. Taps are
 * captured as started Intents through FeeTestSupport.tap and then built into the payment and
 * receipt pages to see what they load. The defaulter notice is found among shown dialogs by its
 * message view. The student switch runs through a dialog fragment, and a refused school ends in
 * the server's toast. ApiConstants.FeeToken is static, so a test that waits for the token clears
 * it first.
 */
package com.renbetia.activities;

import static com.renbetia.activities.FeeTestSupport.layOut;
import static com.renbetia.activities.FeeTestSupport.openFees;
import static com.renbetia.activities.FeeTestSupport.tap;
import static com.renbetia.activities.FeeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.fragments.FeeStudentSwitchFragment;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The fee screen: a student's dues, history and receipts, the web payment pages, the defaulter
 * notice, the student switch and the server's error message.
 */
@RunWith(RobolectricTestRunner.class)
public class FeePaymentActivityTest {

    @Test
    public void showsTheStudentsFeesHistoryAndGetsThePortalToken() throws Exception {
        FeeTestSupport.signIn("INS-9123456780-01");
        // Cleared so the later wait only passes once this screen has fetched a token.
        ApiConstants.FeeToken = "";
        FeePaymentActivity activity = openFees("SCH101", "Kabir Shah");

        // Amounts are shown with a rupee sign, and the paid and due dates are shown as "(As on
        // ...)".
        assertEquals("₹ 23000", text(activity, R.id.total_amount));
        assertEquals("₹ 22000", text(activity, R.id.paid_amount));
        assertEquals("(As on 2026-10-08)", text(activity, R.id.paid_date));
        assertEquals("(As on 2026-10-10)", text(activity, R.id.due_date));
        assertEquals(View.GONE, activity.findViewById(R.id.actionBarIV).getVisibility());
        RecyclerView history = activity.findViewById(R.id.payment_history_list);
        // layOut forces a layout pass, because RecyclerView creates no child views until it is
        // measured.
        layOut(history);
        assertEquals(2, history.getChildCount());
        assertEquals("₹ 10000", text(history.getChildAt(0), R.id.paid_amount_lbl_tv));
        assertEquals("RCPT-1005", text(history.getChildAt(0), R.id.paid_invo_lbl_tv));
        assertEquals("Download fee receipts", text(activity, R.id.download));
        // Kabir pays in the app (appdisp "Y"), so the screen asks the portal for his token.
        Await.until(() -> !ApiConstants.FeeToken.isEmpty());
        // None of the shown dialogs holds the defaulter message view, so no notice appeared for
        // this student.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tt) != null));
    }

    @Test
    public void webPaymentAndReceiptsOpenTheirPages() throws Exception {
        StubServer server = FeeTestSupport.signIn("INS-9876543210-01");
        FeePaymentActivity activity = openFees("SCH101", "Arjun Rao");
        // This child has an optional due, so its section is visible with its label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optionall).getVisibility());
        assertEquals("Annual Day costume", text(activity, R.id.opt_due_lbl));

        Intent pay = tap(activity, R.id.pay_due_btn);
        assertEquals(OnlinePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Green Valley Public School", pay.getStringExtra("schoolName"));
        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, pay).setup().get();
        // The payment page loads feepay.html from the same server.
        assertEquals(server.base + "/files/feepay.html", shadowOf((WebView) page.findViewById(R.id.opwebview)).getLastLoadedUrl());
        assertEquals("Green Valley Public School", text(page, R.id.messageListToolBarTitle));

        Intent receipts = tap(activity, R.id.down);
        FeeActivityWeb receiptPage = Robolectric.buildActivity(FeeActivityWeb.class, receipts).setup().get();
        // The receipts page URL carries the student id as a query parameter.
        assertEquals(server.base + "/api/parentapp/fees/receipts?stu_id=S1001", shadowOf((WebView) receiptPage.findViewById(R.id.opwebview)).getLastLoadedUrl());
        receiptPage.findViewById(R.id.closeButton).performClick();
        assertTrue(receiptPage.isFinishing());
    }

    @Test
    public void defaulterSeesTheSchoolsMessageUntilClosed() throws Exception {
        FeeTestSupport.signIn("INS-9123456780-01");
        // The extra argument "FD_" is what makes this opening show the defaulter notice.
        FeePaymentActivity activity = Robolectric.buildActivity(FeePaymentActivity.class,
                FeeTestSupport.start(FeePaymentActivity.class, "SCH101", "FD_")).setup().get();
        // The notice is found by its message view; get throws if no such dialog was shown.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tt) != null).findFirst().get();
        assertEquals(FeeTestSupport.DEFAULTER_MSG, text(dialog.findViewById(android.R.id.content), R.id.tt));
        dialog.findViewById(R.id.tv_cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        // After the notice is closed, the screen still goes on to show the student.
        Await.until(() -> "Kabir Shah".equals(text(activity, R.id.student_name_tv)));
    }

    @Test
    public void switchingStudentShowsTheOtherChildsFees() throws Exception {
        StubServer server = FeeTestSupport.signIn("INS-9876543210-01");
        // Moving the second student to SCH101 in server state puts them in the switch list for
        // this school.
        server.state.find("students", "stu_id", "S1002").addProperty("sch_id", "SCH101");
        FeePaymentActivity activity = openFees("SCH101", "Arjun Rao");
        assertTrue(activity.findViewById(R.id.bheaderRL).isEnabled());

        activity.findViewById(R.id.bheaderRL).performClick();
        // Idling the main looper lets the switch dialog fragment show before it is looked up.
        ShadowLooper.idleMainLooper();
        // The switch fragment is added with an empty tag, so that is the tag used to find it.
        FeeStudentSwitchFragment picker = (FeeStudentSwitchFragment) activity.getFragmentManager().findFragmentByTag("");
        ListView students = ((AlertDialog) picker.getDialog()).getListView();
        assertEquals("Meera Rao", students.getItemAtPosition(1));
        students.performItemClick(null, 1, 1);
        // The switch updates the name and total at once, with no wait needed.
        assertEquals("Meera Rao", text(activity, R.id.student_name_tv));
        assertEquals("₹ 6000", text(activity, R.id.total_amount));
    }

    @Test
    public void aSchoolOfAnotherParentShowsTheServersMessage() throws Exception {
        FeeTestSupport.signIn("INS-9123456780-01");
        // A school that is not this parent's gets the server's refusal as a toast.
        Robolectric.buildActivity(FeePaymentActivity.class, FeeTestSupport.start(FeePaymentActivity.class, "SCH102", "FD")).setup();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such school for this parent", ShadowToast.getTextOfLatestToast());
    }
}
