package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renbetia.R;
import com.renbetia.activities.LiveClass;
import com.renbetia.model.liveclass.LiveClassResponseData;

import java.util.List;

/**
 * The live class screen's student switch: lists the parent's children, and a pick sets the
 * screen's studentIndex and mStudentID before telling the listener.
 */
public class SwitchFragment extends DialogFragment {

    /**
     * Told after a student has been picked.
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
        final LiveClass activity = (LiveClass) getActivity();
        final List<LiveClassResponseData.Student> students = activity.mStudentList;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.live_switch);
        if (students == null || students.isEmpty()) {
            return builder.setMessage(R.string.live_no_students).setPositiveButton(android.R.string.ok, null).create();
        }
        String[] names = new String[students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getName();
        }
        return builder.setSingleChoiceItems(names, activity.studentIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.studentIndex = which;
                activity.mStudentID = students.get(which).getId();
                if (listener != null) {
                    listener.onSelectCompleteListener();
                }
            }
        }).create();
    }
}
