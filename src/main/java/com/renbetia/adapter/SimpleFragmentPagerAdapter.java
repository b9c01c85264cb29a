/*
 * Pages two LiveTeachingTabFragment tabs. The FLAGS array sets their count and the flag each tab
 * is built with. Each time the pager settles on a page, setPrimaryItem writes that page's flag
 * into the activity's tabFlag field, so the activity knows which list is on screen.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renbetia.R;
import com.renbetia.activities.LiveteachingActivity;
import com.renbetia.fragments.LiveTeachingTabFragment;

/**
 * The live teaching tabs: daily lessons ("D") and revision ("R"), one list fragment each; the
 * tab on screen becomes the screen's tabFlag, which the search then uses.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * FLAGS and TITLES are matched by index and must keep the same length, because getCount uses
     * FLAGS while getPageTitle indexes TITLES.
     */
    private static final String[] FLAGS = {"D", "R"};
    private static final int[] TITLES = {R.string.live_teaching_daily, R.string.live_teaching_revision};

    private final LiveteachingActivity activity;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, LiveteachingActivity activity) {
        // Only the page on screen is resumed; the other page is kept no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return LiveTeachingTabFragment.newInstance(FLAGS[position]);
    }

    @Override
    public int getCount() {
        return FLAGS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(TITLES[position]);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        activity.tabFlag = FLAGS[position];
    }
}
