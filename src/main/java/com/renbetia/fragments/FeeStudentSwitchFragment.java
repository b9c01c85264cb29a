package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.renbetia.R;
import com.renbetia.activities.FeePaymentActivity;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;

import java.util.ArrayList;

/**
 * The fee screen's student picker: lists the students the screen has loaded; a pick makes that
 * student the screen's current one, shows their fees and tells the listener.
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FeePaymentActivity activity = (FeePaymentActivity) getActivity();
        ArrayList<FeePaymentActivityStudentList> students = activity.helper.feePaymentActivityStudentListArrayList;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getStu_name();
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.fee_select_student)
                .setSingleChoiceItems(names, activity.studentIndex, (dialog, which) -> {
                    dismiss();
                    activity.studentIndex = which;
                    activity.updateStudentFeeData();
                    if (listener != null) {
                        listener.onSelectCompleteListener();
                    }
                })
                .create();
    }
}
