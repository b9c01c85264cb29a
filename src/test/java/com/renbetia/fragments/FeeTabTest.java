/*
 * Opens ClassroomActivity for SCH101 with an installation key, waits for its first tab, then
 * switches radio tabs and reads whatever fragment sits in classroom_fragment. The fee status tab
 * must show the amounts and two history rows. The details tab is checked for correct row recycling
 * and for paging forward two blocks.
 */
package com.renbetia.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The classroom's fee tab: the student's fee status, and the month-by-month details four months
 * at a time from the school's start month.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeTabTest {

    private ClassroomActivity activity;

    private Fragment shown() {
        // Looked up afresh on every call, because switching tabs puts a different fragment class
        // in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.classroom_fragment);
    }

    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void feeTabShowsStatusThenMonthlyDetails() throws Exception {
        StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class)
                .putExtra("school_id", "SCH101")
                .putExtra("notify_flag", "").putExtra("uid", "");
        activity = Robolectric.buildActivity(ClassroomActivity.class, intent).setup().get();
        // The screen opens on AbsentFragment; the fee tab is checked only after that, so the later
        // waits see the fee fragment.
        Await.until(() -> shown() instanceof AbsentFragment);
        ((RadioButton) activity.findViewById(R.id.fee_tab)).setChecked(true);
        // Waits until fee_status_content is visible, not just until the fragment exists, so the
        // server's figures are on screen before they are read.
        Await.until(() -> shown() instanceof FeeStatusFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.fee_status_content).getVisibility() == View.VISIBLE);
        // Total 23000 and paid 22000 leave 1000 unpaid; the history list holds two payments.
        assertEquals("₹ 23000", text(R.id.total_amount));
        assertEquals("₹ 22000", text(R.id.paid_amount));
        assertEquals(2, ((RecyclerView) shown().getView().findViewById(R.id.fee_history_list)).getAdapter().getItemCount());

        ((RadioButton) activity.findViewById(R.id.second_tab)).setChecked(true);
        Await.until(() -> shown() instanceof FeeDetailsFragment && shown().getView() != null);
        ListView months = shown().getView().findViewById(R.id.fee_detail_list);
        // Row 0 is tuition, built without a recycled view, with 9000 in the first month, July.
        View tuition = months.getAdapter().getView(0, null, months);
        assertEquals("Jul", text(R.id.month_one));
        assertEquals("Tuition Fee", ((TextView) tuition.findViewById(R.id.category_lbl)).getText().toString());
        assertEquals("9000", ((TextView) tuition.findViewById(R.id.MonthF1)).getText().toString());
        // A recycled row keeps nothing of its last category: transport's part-paid October is not
        // struck through as tuition's paid one was, and tuition then shows no balance slot.
        View transportInTuitionRow = months.getAdapter().getView(1, tuition, months);
        assertEquals(0, ((TextView) transportInTuitionRow.findViewById(R.id.MonthFR1)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, months.getAdapter().getView(0, transportInTuitionRow, months).findViewById(R.id.MonthFR2).getVisibility());

        // Each tap moves four months: Jul, then Nov, then Mar.
        shown().getView().findViewById(R.id.next_months).performClick();
        shown().getView().findViewById(R.id.next_months).performClick();
        assertEquals("Mar", text(R.id.month_one));
        View transport = months.getAdapter().getView(1, null, months);
        // Block 2 of a July start is March to June: tuition's April fee, no transport fee.
        assertEquals("9000", ((TextView) months.getAdapter().getView(0, null, months).findViewById(R.id.MonthS1)).getText().toString());
        // "-" marks a month with no fee for that category.
        assertEquals("-", ((TextView) transport.findViewById(R.id.MonthF1)).getText().toString());
    }
}
