package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2's (old API) default track selector, built on a selection factory.
 */
public class DefaultTrackSelector extends TrackSelector {

    /**
     * Ignores the factory, unlike ExoPlayer.
     */
    public DefaultTrackSelector(TrackSelection.Factory factory) {
    }
}
