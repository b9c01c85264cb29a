package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renbetia.R;

import java.util.List;
import java.util.function.Function;

/**
 * The base of the student and vehicle pickers: a dialog listing the names with the current one
 * checked (a notice when there are none); a pick closes it, is applied to the screen and, when
 * it changed something, tells the listener.
 */
public abstract class PickerDialogFragment extends DialogFragment {

    /**
     * Told once an item has been picked.
     */
    public interface PickListener {
        void onSelectCompleteListener();
    }

    /**
     * A plain field: a dialog recreated by the system has no listener until setListener is called
     * again.
     */
    private PickListener listener;

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    protected abstract String[] names();

    /**
     * The index shown checked, -1 for none.
     */
    protected abstract int checked();

    /**
     * Applies the pick to the screen; false when it changes nothing.
     */
    protected abstract boolean pick(int which);

    /**
     * The label of each item; none while the screen holds no list yet.
     */
    protected static <T> String[] labels(List<T> items, Function<T, String> label) {
        // A null list gives an empty array, so onCreateDialog shows the nothing_to_pick notice.
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label.apply(items.get(i));
        }
        return labels;
    }

    /**
     * The default title; the vehicle picker overrides it.
     */
    protected int title() {
        return R.string.select_student;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = names();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title());
        if (names.length == 0) {
            return builder.setMessage(R.string.nothing_to_pick).setPositiveButton(android.R.string.ok, null).create();
        }
        // checked() of -1 leaves no item checked.
        return builder.setSingleChoiceItems(names, checked(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes on every pick, even a re-pick of the current item.
                dismiss();
                // The listener is told only when pick reports a change; a null listener is
                // allowed.
                if (pick(which) && listener != null) {
                    listener.onSelectCompleteListener();
                }
            }
        }).create();
    }

    /**
     * Closes the picker if it is showing; screens call this after a reply even when the picker
     * never opened.
     */
    @Override
    public void dismiss() {
        // Not added means never shown or already closed, and then this does nothing.
        if (isAdded()) {
            super.dismiss();
        }
    }
}
