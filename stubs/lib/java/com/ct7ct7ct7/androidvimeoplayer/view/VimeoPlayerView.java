package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;

import java.util.Locale;

/**
 * Stand-in for the Android-VimeoPlayer library's player view (the library isn't served): it
 * streams nothing, but keeps the video id, the position and the play state, shows them as a
 * label, and pauses when its screen's lifecycle pauses.
 */
public class VimeoPlayerView extends FrameLayout implements LifecycleEventObserver {

    private final TextView label;
    private int videoId;
    private float position;
    private PlayerState state = PlayerState.READY;

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show();
    }

    public void initialize(int videoId) {
        this.videoId = videoId;
        position = 0;
        state = PlayerState.READY;
        show();
    }

    public void play() {
        state = PlayerState.PLAYING;
        show();
    }

    public void pause() {
        state = PlayerState.PAUSED;
        show();
    }

    public void seekTo(float seconds) {
        position = seconds;
        show();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE && state == PlayerState.PLAYING) {
            pause();
        }
    }

    private void show() {
        label.setText(String.format(Locale.US, "Vimeo %d  %s  %.1f s", videoId, state, position));
    }
}
