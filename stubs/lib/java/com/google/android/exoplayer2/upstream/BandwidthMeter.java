package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2's (old API) bandwidth meter, the network bit rate estimate that
 * adaptive track selection follows.
 */
public interface BandwidthMeter {
}
