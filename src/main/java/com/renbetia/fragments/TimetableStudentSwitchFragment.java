package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renbetia.R;
import com.renbetia.activities.TimeTableActivity;

/**
 * The timetable screen's student switch: lists the parent's children in the school; picking another
 * one makes it the screen's current student and tells the listener.
 */
public class TimetableStudentSwitchFragment extends DialogFragment {

    /**
     * Told once a student has been picked.
     */
    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimeTableActivity activity = (TimeTableActivity) getActivity();
        String[] names = new String[activity.studentProfileListData.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activity.studentProfileListData.get(i).getStu_name();
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.select_student)
                .setSingleChoiceItems(names, activity.studentIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (which != activity.studentIndex) {
                            activity.studentIndex = which;
                            listener.onSelectCompleteListener();
                        }
                    }
                })
                .create();
    }
}
