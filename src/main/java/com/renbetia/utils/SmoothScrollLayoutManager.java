package com.renbetia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout whose smooth scroll moves at a slow, readable speed. The scroller takes
 * the list's own context, since callers may construct this with a null one.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch; LinearSmoothScroller's default is 25, so this is four times
     * slower.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLayoutManager(Context context) {
        // LinearLayoutManager(context) lays out vertically and not reversed.
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel: at 480 dpi, 100 / 480 ≈ 0.21 ms, so 1,000 px takes about 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
