package com.renbetia.helpers;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner's adapter with a placeholder row at position 0 (the given layout, showing its
 * hint) that stands for "nothing chosen yet"; position n shows the wrapped adapter's row n-1.
 * The placeholder is not offered in the drop-down.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private final SpinnerAdapter wrapped;
    private final int nothingSelectedLayout;
    private final LayoutInflater inflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter wrapped, int nothingSelectedLayout, Context context) {
        this.wrapped = wrapped;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row for the placeholder, so an empty wrapped adapter still gives a count of 1.
        return wrapped.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // A null item at position 0 is how a selection of "nothing chosen" reads.
        return position == 0 ? null : wrapped.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // -1 marks the placeholder; wrapped ids pass through unchanged.
        return position == 0 ? -1 : wrapped.getItemId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(nothingSelectedLayout, parent, false);
        }
        // The placeholder's view is never handed back for reuse by a wrapped row.
        return wrapped.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A blank view stands in for the placeholder in the drop-down, and isEnabled keeps it
            // from being picked.
            return new View(parent.getContext());
        }
        return wrapped.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type is enough because rows are always built fresh; convertView is never
        // passed on.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reports the wrapped adapter's emptiness, even though getCount is always at least 1.
        return wrapped.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the wrapped adapter, so its data changes reach the spinner.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because position 0 is disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
