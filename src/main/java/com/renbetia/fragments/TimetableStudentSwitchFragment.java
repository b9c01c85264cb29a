package com.renbetia.fragments;

import com.renbetia.activities.TimeTableActivity;

/**
 * The timetable screen's student switch: lists the parent's children in the school; picking
 * another one makes it the screen's current student and tells the listener.
 */
public class TimetableStudentSwitchFragment extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected String[] names() {
        return labels(((TimeTableActivity) getActivity()).studentProfileListData, item -> item.getStu_name());
    }

    @Override
    protected int checked() {
        return ((TimeTableActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        TimeTableActivity activity = (TimeTableActivity) getActivity();
        // Re-picking the shown child returns false, so the listener does not reload the timetable.
        if (which == activity.studentIndex) {
            return false;
        }
        // Only the index changes; the listener does the reload.
        activity.studentIndex = which;
        return true;
    }
}
