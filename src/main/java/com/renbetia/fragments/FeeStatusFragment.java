/*
 * Fills the fee status tab from the fee record that FeeStausDetailHelper holds in its static
 * studentFee, but only when that record belongs to the student named by the "studId" argument.
 * Otherwise it swaps the content for the no-information view. Amounts and dates pass through
 * amount and asOn, so blank values show as "-". The payment history goes to a list backed by a
 * FeeAdapter.
 */
package com.renbetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.adapter.FeeAdapter;
import com.renbetia.helpers.FeeStausDetailHelper;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;

/**
 * The classroom's fee status tab: the student's amount due, paid and due in all with their dates,
 * and the payment history; the "no information" view when their fees are not loaded.
 */
public class FeeStatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fee_status_fragment, container, false);
        // With no arguments, or no "studId" in them, studId is null, so equals fails below and the
        // no-information view shows.
        String studId = getArguments() == null ? null : getArguments().getString("studId");
        FeePaymentActivityStudentList fee = FeeStausDetailHelper.studentFee;
        // The shared record may still hold another student's fees, so the ids must match before
        // anything from it is shown.
        if (fee == null || !fee.getStu_id().equals(studId)) {
            view.findViewById(R.id.fee_status_content).setVisibility(View.GONE);
            view.findViewById(R.id.No_information_fee_status).setVisibility(View.VISIBLE);
            return view;
        }
        ((TextView) view.findViewById(R.id.due_amount)).setText(amount(fee.getFees_due()));
        ((TextView) view.findViewById(R.id.due_date)).setText(asOn(fee.getFees_ddat()));
        ((TextView) view.findViewById(R.id.paid_amount)).setText(amount(fee.getFee_paid()));
        ((TextView) view.findViewById(R.id.paid_date)).setText(asOn(fee.getFees_lpaydt()));
        ((TextView) view.findViewById(R.id.total_amount)).setText(amount(fee.getFees_tdue()));
        // With no history, the list gets no adapter and stays empty.
        if (fee.getPay_history() != null) {
            RecyclerView history = view.findViewById(R.id.fee_history_list);
            history.setLayoutManager(new LinearLayoutManager(getActivity()));
            history.setAdapter(new FeeAdapter(getActivity(), fee.getPay_history()));
        }
        return view;
    }

    /**
     * "₹ 1500" for an amount, "-" for none or zero, as the fee screen shows them.
     */
    private static String amount(String value) {
        // For example, "1500" gives "₹ 1500", while null, "" and "0" all give "-".
        return value == null || value.isEmpty() || value.equals("0") ? "-" : "₹ " + value;
    }

    /**
     * A date d becomes "(As on d)", and null or empty gives "-".
     */
    private static String asOn(String date) {
        return date == null || date.isEmpty() ? "-" : "(As on " + date + ")";
    }
}
