package com.renbetia.fragments;

import com.renbetia.activities.ContentLibraryActivity;
import com.renbetia.model.contentlibrary.StudentList;
import java.util.List;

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
        List<StudentList> students = ((ContentLibraryActivity) getActivity()).mStudentList;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getName();
        }
        return names;
    }

    @Override
    protected int checked() {
        return ((ContentLibraryActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        ContentLibraryActivity host = (ContentLibraryActivity) getActivity();
        host.studentIndex = which;
        host.mStudentID = Integer.parseInt(host.mStudentList.get(which).getStuId());
        return true;
    }
}
