package com.renbetia.fragments;

import com.renbetia.activities.LiveClass;

/**
 * The live class screen's student switch: lists the parent's children, and a pick sets the
 * screen's studentIndex and mStudentID before telling the listener.
 */
public class SwitchFragment extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected String[] names() {
        return labels(((LiveClass) getActivity()).mStudentList, item -> item.getName());
    }

    @Override
    protected int checked() {
        return ((LiveClass) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        LiveClass activity = (LiveClass) getActivity();
        // There is no same-pick check, so re-picking the current child still tells the listener.
        activity.studentIndex = which;
        // The id comes from the same list the names came from, which keeps it in step with
        // studentIndex.
        activity.mStudentID = activity.mStudentList.get(which).getId();
        return true;
    }
}
