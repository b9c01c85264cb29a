package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renbetia.R;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

/**
 * Lets the parent pick which child the classroom screen shows: the pick becomes the activity's
 * studentIndex and the listener reloads the screen.
 */
public class StudentSwitchFragment extends DialogFragment {

    private SelectListener listener;

    /**
     * Told when a child has been picked.
     */
    public interface SelectListener {
        void onSelectCompleteListener();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ClassroomActivity activity = (ClassroomActivity) getActivity();
        ArrayList<StudentProfileListData> students = activity.helper.studentProfileListData;
        String[] names = new String[students == null ? 0 : students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getStu_name();
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.select_student)
                .setSingleChoiceItems(names, activity.studentIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (which != activity.studentIndex) {
                            activity.studentIndex = which;
                            if (listener != null) {
                                listener.onSelectCompleteListener();
                            }
                        }
                    }
                })
                .create();
    }
}
