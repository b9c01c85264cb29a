package com.renbetia.fragments;

import com.renbetia.activities.ClassroomActivity;

/**
 * Lets the parent pick which child the classroom screen shows: the pick becomes the activity's
 * studentIndex and the listener reloads the screen.
 */
public class StudentSwitchFragment extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected String[] names() {
        return labels(((ClassroomActivity) getActivity()).helper.studentProfileListData, item -> item.getStu_name());
    }

    @Override
    protected int checked() {
        return ((ClassroomActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        ClassroomActivity activity = (ClassroomActivity) getActivity();
        // Re-picking the shown child returns false, so the listener does not reload the screen.
        if (which == activity.studentIndex) {
            return false;
        }
        // Only the index changes here; reloading the screen is left to the listener.
        activity.studentIndex = which;
        return true;
    }
}
