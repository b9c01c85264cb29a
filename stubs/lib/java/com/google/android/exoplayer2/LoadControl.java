package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's (old API) load control, which decides how much media to buffer.
 */
public interface LoadControl {
}
