/*
 * Drives the fee dashboard through Robolectric against the stub server that FeeTestSupport.signIn
 * returns. The first test starts the screen the way Navigator does. It then checks the amounts,
 * which cards are shown, the payment history, the help panel and the intents its cards start. The
 * second test removes two payment records from the stub's state before launch, then switches to
 * another student through getStudentDetails. It checks that the history and help are replaced.
 * Loading is asynchronous, so each test waits with Await.until before reading views.
 */
package com.renbetia.activities;

import static com.renbetia.activities.FeeTestSupport.layOut;
import static com.renbetia.activities.FeeTestSupport.tap;
import static com.renbetia.activities.FeeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.stub.StubServer;
import com.renbetia.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fee dashboard the drawer's "FA" entry opens: amounts, payment options, history and help.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFeePaymentActivityTest {

    @Test
    public void drawerFeeEntryOpensTheDashboardWithDetailsHistoryAndHelp() throws Exception {
        StubServer server = FeeTestSupport.signIn("INS-9123456780-01");
        // A plain Activity only serves as the caller for Navigator, so the intent it would start
        // can be captured and replayed into the real fee screen.
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startFeeActivity(drawer, "SCH101", "Green Valley Public School");
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        NewFeePaymentActivity activity = Robolectric.buildActivity(NewFeePaymentActivity.class, intent).setup().get();
        RecyclerView history = activity.findViewById(R.id.payment_history_recycler);
        // The adapter is set only once the reply has been handled, so its presence marks that the
        // data is loaded; reading views earlier would see them empty.
        Await.until(() -> history.getAdapter() != null);

        assertEquals("Kabir Shah", text(activity, R.id.student_name));
        assertEquals("7 C", text(activity, R.id.student_class));
        assertEquals("₹ 22000", text(activity, R.id.paid_text));
        assertEquals("₹ 23000", text(activity, R.id.paid_due_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auto_debit_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.easy_emi_card).getVisibility());
        assertEquals(2, history.getAdapter().getItemCount());
        // A RecyclerView creates child rows only after measure and layout, so getChildAt(0) would
        // be null without this step.
        layOut(history);
        assertEquals("RCPT-1005", text(history.getChildAt(0), R.id.paid_invo_lbl_tv));

        // Opening help hides the history list, which the next assertions rely on.
        activity.findViewById(R.id.help_content).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_content_layout).getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("video: How to pay fees online", text(activity, R.id.video_one_title));
        assertEquals(View.GONE, activity.findViewById(R.id.video_two_layout).getVisibility());
        // The expected link is the stub's base joined with the file path, so the check holds
        // whatever address the stub server runs on.
        assertEquals(server.base + "/files/fee_structure.html", tap(activity, R.id.doc_one_layout).getStringExtra("url"));

        assertEquals(server.base + "/files/feepay.html", tap(activity, R.id.pay_now_card).getStringExtra("url"));
        Intent autoDebit = tap(activity, R.id.auto_debit_card);
        assertEquals(AutoDebitActivity.class.getName(), autoDebit.getComponent().getClassName());
        assertEquals("S2001", autoDebit.getStringExtra("studentId"));
    }

    @Test
    public void anotherStudentsDetailsReplaceTheFirstStudentsHelpAndHistory() throws Exception {
        StubServer server = FeeTestSupport.signIn("INS-9876543210-01");
        // This is the live list inside the stub's state, so removing entries changes what the
        // server returns to requests made after this point; it must happen before the activity is
        // built.
        JsonArray payments = server.state.list("fee_payments");
        payments.remove(server.state.find("fee_payments", "invoice", "RCPT-1001"));
        payments.remove(server.state.find("fee_payments", "invoice", "RCPT-1004"));
        NewFeePaymentActivity activity = Robolectric.buildActivity(NewFeePaymentActivity.class,
                FeeTestSupport.start(NewFeePaymentActivity.class, "SCH101", "")).setup().get();
        RecyclerView history = activity.findViewById(R.id.payment_history_recycler);
        // Waiting for the progress dialog to close as well as for the adapter means the first load
        // has ended before getStudentDetails issues the next one.
        Await.until(() -> history.getAdapter() != null && !activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_one_layout).getVisibility());

        // Meera, at a school whose help has one document and no video, has paid nothing yet.
        activity.getStudentDetails("S1002");
        // The name alone could change before the rest of the reply is applied, so the wait also
        // requires the dialog to be gone before the history and help are checked.
        Await.until(() -> "Meera Rao".equals(text(activity, R.id.student_name)) && !activity.progressDialog.isShowing());
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.video_one_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.doc_two_layout).getVisibility());
    }
}
