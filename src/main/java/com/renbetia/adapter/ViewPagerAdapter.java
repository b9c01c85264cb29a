/*
 * Builds the classroom header pages from two string arrays read once in the constructor. The
 * titles array sets the page count, and for each position a PageFragment receives the matching
 * title and text as arguments. Only the page on screen is resumed, and as a state adapter this may
 * destroy off-screen pages and later recreate them from saved state.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbetia.R;

/**
 * The classroom header's four pages, one per section of the screen (attendance, exams, fees,
 * messages), each telling what that section shows.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    /**
     * Read by the same index as titles, so it must hold at least as many entries.
     */
    private final String[] texts;

    public ViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = context.getResources().getStringArray(R.array.classroom_page_titles);
        texts = context.getResources().getStringArray(R.array.classroom_page_texts);
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment page = new PageFragment();
        // The title and text are passed as arguments rather than fields, because the system
        // recreates fragments through the no-argument constructor and restores only their
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("title", titles[position]);
        bundle.putString("text", texts[position]);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * One page: a section's name and what it shows.
     */
    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.classroom_pager_page, container, false);
            ((TextView) view.findViewById(R.id.pageTitleTV)).setText(getArguments().getString("title"));
            ((TextView) view.findViewById(R.id.pageTextTV)).setText(getArguments().getString("text"));
            return view;
        }
    }
}
