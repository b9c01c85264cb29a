package com.renbetia.fragments;

import com.renbetia.activities.FeePaymentActivity;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;
import java.util.ArrayList;

/**
 * The fee screen's student picker: lists the students the screen has loaded; a pick makes that
 * student the screen's current one, shows their fees and tells the listener.
 */
public class FeeStudentSwitchFragment extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected String[] names() {
        ArrayList<FeePaymentActivityStudentList> students = ((FeePaymentActivity) getActivity()).helper.feePaymentActivityStudentListArrayList;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getStu_name();
        }
        return names;
    }

    @Override
    protected int checked() {
        return ((FeePaymentActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        FeePaymentActivity activity = (FeePaymentActivity) getActivity();
        activity.studentIndex = which;
        activity.updateStudentFeeData();
        return true;
    }
}
