package com.renbetia.fragments;

import com.renbetia.activities.FeePaymentActivity;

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
        return labels(((FeePaymentActivity) getActivity()).helper.feePaymentActivityStudentListArrayList, item -> item.getStu_name());
    }

    @Override
    protected int checked() {
        return ((FeePaymentActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        FeePaymentActivity activity = (FeePaymentActivity) getActivity();
        // Re-picking the current student changes nothing, so the fees are not redrawn and the
        // listener is not told.
        if (which == activity.studentIndex) {
            return false;
        }
        // The index changes before updateStudentFeeData runs, so that call sees the new pick.
        activity.studentIndex = which;
        activity.updateStudentFeeData();
        return true;
    }
}
