/*
 * Shows the fee categories of the student fee last cached by FeeStausDetailHelper. It does so only
 * when that fee belongs to the studId argument and has entries; otherwise the no-information view
 * replaces the content. The previous and next buttons move buttonStatus between block 0 and
 * LAST_BLOCK. Each move rebuilds the list adapter with the block and the start month, and relabels
 * the four month headers.
 */
package com.renbetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbetia.R;
import com.renbetia.adapter.FeeDetailListAdapter;
import com.renbetia.helpers.FeeStausDetailHelper;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The classroom's fee details tab: each fee category's amounts month by month, four months of the
 * school year at a time (previous / next), starting at the school's start month.
 */
public class FeeDetailsFragment extends Fragment {

    /**
     * Three blocks of four months cover twelve months, so 2 is the last block.
     */
    private static final int LAST_BLOCK = 2;
    private int buttonStatus = 0;
    private String startMonth;
    private FeePaymentActivityStudentList fee;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fee_details_fragment, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        startMonth = args.getString("start_month", "");
        startMonth = startMonth == null ? "" : startMonth;
        fee = FeeStausDetailHelper.studentFee;
        if (fee == null || !fee.getStu_id().equals(args.getString("studId")) || fee.getFee_det_list() == null
                || fee.getFee_det_list().isEmpty()) {
            view.findViewById(R.id.fee_details_content).setVisibility(View.GONE);
            view.findViewById(R.id.No_information_fee_details).setVisibility(View.VISIBLE);
            return view;
        }
        view.findViewById(R.id.prev_months).setOnClickListener(v -> showBlock(buttonStatus - 1));
        view.findViewById(R.id.next_months).setOnClickListener(v -> showBlock(buttonStatus + 1));
        showBlock(0);
        return view;
    }

    /**
     * Shows block 0, 1 or 2 (months +0, +4, +8 from the start month) and its month names.
     */
    private void showBlock(int block) {
        buttonStatus = block;
        ((ListView) view.findViewById(R.id.fee_detail_list)).setAdapter(
                new FeeDetailListAdapter(getActivity(), fee.getFee_det_list(), buttonStatus, startMonth));
        // start_month must be empty or an integer. Example with an empty start month: block 0
        // gives first 4, so the headers use names 4 to 7. Block 2 gives first 12, and the modulo
        // wraps the headers to names 0 to 3.
        int first = (startMonth.isEmpty() ? 4 : Integer.parseInt(startMonth)) + 4 * buttonStatus;
        // getShortMonths returns thirteen entries, the last one empty. Taking the index modulo 12
        // keeps the headers on the twelve real months.
        String[] names = DateFormatSymbols.getInstance(Locale.US).getShortMonths();
        int[] headers = {R.id.month_one, R.id.month_two, R.id.month_three, R.id.month_four};
        for (int i = 0; i < headers.length; i++) {
            ((TextView) view.findViewById(headers[i])).setText(names[(first + i) % 12]);
        }
        ((Button) view.findViewById(R.id.prev_months)).setEnabled(buttonStatus > 0);
        ((Button) view.findViewById(R.id.next_months)).setEnabled(buttonStatus < LAST_BLOCK);
    }
}
