package com.renbetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A classroom tab's list (absent days, late arrivals, messages, homework): two lines per row
 * from the reply its helper cached, or the tab's empty text when there is nothing.
 */
abstract class ClassroomListFragment extends Fragment {

    /**
     * The rows to show, each a heading and a detail line; empty when there is nothing.
     */
    protected abstract List<String[]> rows();

    /**
     * The text shown when there are no rows.
     */
    protected abstract int emptyText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classroom_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.classroomListView);
        TextView emptyTV = (TextView) view.findViewById(R.id.classroomEmptyTV);
        // Set whether or not there are rows; setEmptyView shows it only while the adapter is
        // empty.
        emptyTV.setText(emptyText());
        List<Map<String, String>> data = new ArrayList<>();
        // Each row must hold at least two entries; index 0 is the heading and index 1 the detail.
        for (String[] row : rows()) {
            Map<String, String> item = new HashMap<>();
            item.put("title", row[0]);
            item.put("detail", row[1]);
            data.add(item);
        }
        // The keys "title" and "detail" map in order to text1 and text2 of the two-line layout.
        listView.setAdapter(new SimpleAdapter(getActivity(), data, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setEmptyView(emptyTV);
        return view;
    }
}
