package com.renbetia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, so replies from the server stand-in reach their
 * handlers.
 */
public class Await {

    public static void until(BooleanSupplier condition) {
        // The 15 s wall-clock limit makes a reply that never arrives fail the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Handlers posted to the main looper run only when Robolectric idles it. The short
            // sleep gives the HTTP thread time to deliver its reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
