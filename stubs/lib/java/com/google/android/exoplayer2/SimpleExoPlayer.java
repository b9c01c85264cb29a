package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's (old API) player: it plays nothing.
 */
public class SimpleExoPlayer {

    /**
     * Frees the player; the stand-in holds nothing to free.
     */
    public void release() {
    }
}
