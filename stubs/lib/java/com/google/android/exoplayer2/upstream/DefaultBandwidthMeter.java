package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2's (old API) default bandwidth meter.
 */
public class DefaultBandwidthMeter implements BandwidthMeter {
}
