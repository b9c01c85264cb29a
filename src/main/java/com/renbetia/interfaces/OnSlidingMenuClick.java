package com.renbetia.interfaces;

/**
 * Opens or closes the side drawer from a fragment's menu button.
 */
public interface OnSlidingMenuClick {

    /**
     * Toggles the drawer: opens it when closed and closes it when open.
     */
    void onMenuClick();
}
