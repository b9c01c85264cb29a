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
        TimeTableActivity activity = (TimeTableActivity) getActivity();
        String[] names = new String[activity.studentProfileListData.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activity.studentProfileListData.get(i).getStu_name();
        }
        return names;
    }

    @Override
    protected int checked() {
        return ((TimeTableActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        TimeTableActivity activity = (TimeTableActivity) getActivity();
        if (which == activity.studentIndex) {
            return false;
        }
        activity.studentIndex = which;
        return true;
    }
}
