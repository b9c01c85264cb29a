package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Stand-in for ExoPlayer 2's (old API) adaptive track selection, which picks a stream's quality
 * from the bandwidth meter's estimate.
 */
public class AdaptiveTrackSelection implements TrackSelection {

    /**
     * Makes adaptive selections that follow the given bandwidth meter.
     */
    public static class Factory implements TrackSelection.Factory {

        /**
         * Ignores the meter, unlike ExoPlayer.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
