package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's (old API) default buffering policy.
 */
public class DefaultLoadControl implements LoadControl {
}
