package com.renbetia.model.Assigement;

/**
 * Told by the assignments adapter when the last row of the list is shown, to load the next page.
 */
public interface AssigementScrollListener {

    /**
     * Takes no arguments, so the listener must track the next page itself.
     */
    void onScrollEnd();
}
