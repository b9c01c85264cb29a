package com.renbetia.Events;

/**
 * Posted on the EventBus when a bottom menu's unread badge should be cleared.
 */
public class ClearBadgeEvent {

    /**
     * The bottom menu entries that carry a badge.
     */
    public enum BOTTOM_MENU {
        NOTIFICATIONS
    }

    /**
     * Set once in the constructor, so a posted event keeps the same menu after it is posted.
     */
    private final BOTTOM_MENU menu;

    public ClearBadgeEvent(BOTTOM_MENU menu) {
        this.menu = menu;
    }
}
