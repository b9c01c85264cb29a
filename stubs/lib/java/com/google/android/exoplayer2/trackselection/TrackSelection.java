package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2's (old API) track selection: the factory a track selector uses to
 * choose among a stream's tracks.
 */
public interface TrackSelection {

    /**
     * Makes the selections a track selector hands out.
     */
    interface Factory {
    }
}
