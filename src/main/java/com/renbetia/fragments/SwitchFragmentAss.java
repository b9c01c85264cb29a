package com.renbetia.fragments;

import com.renbetia.activities.AssigenmentsActivity;

/**
 * The class diary's student switcher: lists the parent's children from the last reply with the
 * current one checked. Picking one makes it the screen's student (index and id) and tells the
 * listener, which reloads the diary.
 */
public class SwitchFragmentAss extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected String[] names() {
        return labels(((AssigenmentsActivity) getActivity()).mStudentList, item -> item.getName());
    }

    @Override
    protected int checked() {
        return ((AssigenmentsActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        AssigenmentsActivity host = (AssigenmentsActivity) getActivity();
        // Every pick counts as a change, so the listener reloads even for the current child.
        host.studentIndex = which;
        // The id comes from the same list as the names, which keeps it in step with studentIndex.
        host.mStudentID = host.mStudentList.get(which).getStu_id();
        return true;
    }
}
