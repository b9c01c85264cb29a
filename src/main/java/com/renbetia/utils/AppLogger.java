package com.renbetia.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every screen logs through one place.
 */
public class AppLogger {

    /**
     * String.valueOf turns a null message into "null"; Log itself throws on a null message.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
