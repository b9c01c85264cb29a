package com.ct7ct7ct7.androidvimeoplayer.model;

/**
 * Stand-in for the Android-VimeoPlayer library's player states (the library isn't served):
 * ready after a video is set, then playing or paused.
 */
public enum PlayerState {
    READY,
    PLAYING,
    PAUSED
}
