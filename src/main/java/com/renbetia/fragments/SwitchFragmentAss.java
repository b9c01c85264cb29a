package com.renbetia.fragments;

import com.renbetia.activities.AssigenmentsActivity;
import com.renbetia.model.Assigement.AssignmentResponseData;
import java.util.List;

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
        List<AssignmentResponseData.Student> students = ((AssigenmentsActivity) getActivity()).mStudentList;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getName();
        }
        return names;
    }

    @Override
    protected int checked() {
        return ((AssigenmentsActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        AssigenmentsActivity host = (AssigenmentsActivity) getActivity();
        host.studentIndex = which;
        host.mStudentID = host.mStudentList.get(which).getStu_id();
        return true;
    }
}
