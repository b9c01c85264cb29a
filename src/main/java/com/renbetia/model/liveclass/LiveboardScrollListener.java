package com.renbetia.model.liveclass;

/**
 * Told when the live class list has shown its last row, so the next page can be asked for.
 */
public interface LiveboardScrollListener {

    /**
     * Fires each time the last row is shown; whether another page exists is for the receiver to
     * check.
     */
    void onScrollEnd();
}
