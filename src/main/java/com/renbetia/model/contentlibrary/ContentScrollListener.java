package com.renbetia.model.contentlibrary;

/**
 * Told by the content library adapter when the last row of the list is shown, to load the next
 * page.
 */
public interface ContentScrollListener {

    /**
     * Called each time the last row is shown; the receiver decides whether another page exists.
     */
    void onScrollEnd();
}
