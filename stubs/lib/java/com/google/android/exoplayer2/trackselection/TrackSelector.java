package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2's (old API) track selector, the player's choice of tracks to render.
 */
public abstract class TrackSelector {
}
