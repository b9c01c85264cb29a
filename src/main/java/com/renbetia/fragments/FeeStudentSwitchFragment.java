package com.renbetia.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renbetia.R;
import com.renbetia.activities.FeePaymentActivity;
import com.renbetia.activities.NewFeePaymentActivity;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;

import java.util.ArrayList;
import java.util.List;

/**
 * The fee screens' student picker: lists the school's students of the fee screen that shows it;
 * a tap makes that student the screen's current one, shows their fees and tells the listener.
 */
public class FeeStudentSwitchFragment extends DialogFragment {

    /**
     * Told once a student has been picked and shown.
     */
    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.fee_select_student);
        View view = inflater.inflate(R.layout.fee_student_switch, container, false);
        ListView listView = view.findViewById(R.id.fee_student_list);
        final List<FeePaymentActivityStudentList> students = students();
        List<String> names = new ArrayList<>();
        for (FeePaymentActivityStudentList student : students) {
            names.add(student.getStu_name());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, row, position, id) -> {
            if (getActivity() instanceof FeePaymentActivity) {
                FeePaymentActivity screen = (FeePaymentActivity) getActivity();
                screen.studentIndex = position;
                screen.updateStudentFeeData();
            } else if (getActivity() instanceof NewFeePaymentActivity) {
                NewFeePaymentActivity screen = (NewFeePaymentActivity) getActivity();
                screen.studentIndex = position;
                screen.updateStudentFeeData();
            }
            if (listener != null) {
                listener.onSelectCompleteListener();
            }
            dismiss();
        });
        return view;
    }

    /**
     * The students the showing screen has loaded; none when it has loaded none yet.
     */
    private List<FeePaymentActivityStudentList> students() {
        List<FeePaymentActivityStudentList> students = null;
        if (getActivity() instanceof FeePaymentActivity) {
            students = ((FeePaymentActivity) getActivity()).helper.feePaymentActivityStudentListArrayList;
        } else if (getActivity() instanceof NewFeePaymentActivity) {
            students = ((NewFeePaymentActivity) getActivity()).helper.feePaymentActivityStudentListArrayList;
        }
        return students == null ? new ArrayList<FeePaymentActivityStudentList>() : students;
    }
}
