package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renbetia.R;
import com.renbetia.activities.ContentLibraryActivity;
import com.renbetia.model.contentlibrary.StudentList;

import java.util.List;

/**
 * The content library's student switcher: lists the parent's children from the last reply with
 * the current one checked. Picking one makes it the screen's student (index and id), closes the
 * switcher and tells the listener, which reloads the library.
 */
public class SwitchFragmentContent extends DialogFragment {

    private SelectListener listener;

    /**
     * Told when a student has been picked.
     */
    public interface SelectListener {
        void onSelectCompleteListener();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ContentLibraryActivity host = (ContentLibraryActivity) getActivity();
        final List<StudentList> students = host.mStudentList;
        int count = students == null ? 0 : students.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = students.get(i).getName();
        }
        return new AlertDialog.Builder(host)
                .setTitle(R.string.select_student)
                .setSingleChoiceItems(names, host.studentIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        host.studentIndex = which;
                        host.mStudentID = Integer.parseInt(students.get(which).getStuId());
                        dismiss();
                        if (listener != null) {
                            listener.onSelectCompleteListener();
                        }
                    }
                })
                .create();
    }
}
