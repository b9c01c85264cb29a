/*
 * Each tab is made by newInstance with its flag in the arguments. onCreateView starts a
 * LiveTeachingHelper request for that flag and passes itself, and the helper calls setTabList with
 * the reply. setTabList builds a LiveTeachingSearchAdapter, which also gets the host
 * LiveteachingActivity and its schoolId, and shows either the list or the empty text.
 */
package com.renbetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.LiveteachingActivity;
import com.renbetia.adapter.LiveTeachingSearchAdapter;
import com.renbetia.helpers.LiveTeachingHelper;
import com.renbetia.model.liveteaching.TabListContent;

import java.util.ArrayList;

/**
 * One live teaching tab: asks the server for the lessons of its tab flag and lists them, or
 * says there are none.
 */
public class LiveTeachingTabFragment extends Fragment {

    private static final String TAB_FLAG = "tab_flag";

    private RecyclerView list;
    private TextView empty;

    public static LiveTeachingTabFragment newInstance(String tabFlag) {
        LiveTeachingTabFragment fragment = new LiveTeachingTabFragment();
        Bundle args = new Bundle();
        // The flag travels in the arguments so it is still there when the system recreates the
        // fragment.
        args.putString(TAB_FLAG, tabFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_teaching_tab, container, false);
        list = view.findViewById(R.id.lt_tab_list);
        empty = view.findViewById(R.id.lt_tab_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host must be a LiveteachingActivity, or the cast throws.
        new LiveTeachingHelper((LiveteachingActivity) getActivity()).requestTabData(getArguments().getString(TAB_FLAG), this);
        return view;
    }

    /**
     * Shows the tab's lessons; called by the helper with the server's list.
     */
    public void setTabList(ArrayList<TabListContent> lessons) {
        // The reply can arrive after the view is gone, when list and empty belong to a discarded
        // view, so the reply is dropped.
        if (getView() == null) {
            return;
        }
        LiveteachingActivity activity = (LiveteachingActivity) getActivity();
        String tabFlag = getArguments().getString(TAB_FLAG);
        list.setAdapter(new LiveTeachingSearchAdapter(activity, lessons, activity.schoolId, activity, tabFlag, ""));
        // Exactly one of the empty text and the list is visible after each reply.
        empty.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(lessons.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
