package com.renbetia.fragments;

import com.renbetia.activities.ContentLibraryActivity;

/**
 * The content library's student switcher: lists the parent's children from the last reply with
 * the current one checked. Picking one makes it the screen's student (index and id) and tells
 * the listener, which reloads the library.
 */
public class SwitchFragmentContent extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected String[] names() {
        return labels(((ContentLibraryActivity) getActivity()).mStudentList, item -> item.getName());
    }

    @Override
    protected int checked() {
        return ((ContentLibraryActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        ContentLibraryActivity host = (ContentLibraryActivity) getActivity();
        // Every pick counts as a change, so the listener reloads even for the current child.
        host.studentIndex = which;
        // The id arrives as text and must be a whole number; otherwise parseInt throws
        // NumberFormatException.
        host.mStudentID = Integer.parseInt(host.mStudentList.get(which).getStuId());
        return true;
    }
}
