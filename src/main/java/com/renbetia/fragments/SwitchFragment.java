package com.renbetia.fragments;

import com.renbetia.activities.LiveClass;
import com.renbetia.model.liveclass.LiveClassResponseData;
import java.util.List;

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
        List<LiveClassResponseData.Student> students = ((LiveClass) getActivity()).mStudentList;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getName();
        }
        return names;
    }

    @Override
    protected int checked() {
        return ((LiveClass) getActivity()).studentIndex;
    }

    @Override
    protected boolean pick(int which) {
        LiveClass activity = (LiveClass) getActivity();
        activity.studentIndex = which;
        activity.mStudentID = activity.mStudentList.get(which).getId();
        return true;
    }
}
