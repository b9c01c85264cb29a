package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Stand-in for ExoPlayer 2's (old API) player: it holds the context, track selector and load
 * control it was built with; it plays nothing.
 */
public class SimpleExoPlayer {

    private final Context context;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;

    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }
}
