package com.renbetia.fragments;

import com.renbetia.activities.ClassroomActivity;
import com.renbetia.model.studentlist.StudentProfileListData;
import java.util.ArrayList;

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
        ArrayList<StudentProfileListData> students = ((ClassroomActivity) getActivity()).helper.studentProfileListData;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getStu_name();
        }
        return names;
    }

    @Override
    protected int checked() {
        return ((ClassroomActivity) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        ClassroomActivity activity = (ClassroomActivity) getActivity();
        if (which == activity.studentIndex) {
            return false;
        }
        activity.studentIndex = which;
        return true;
    }
}
