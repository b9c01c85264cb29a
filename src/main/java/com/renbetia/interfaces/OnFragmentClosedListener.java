package com.renbetia.interfaces;

/**
 * Tells the host that the comment screen closed, and whether it changed the notice.
 */
public interface OnFragmentClosedListener {

    /**
     * isDataUpdated tells the host whether the notice needs to be refreshed.
     */
    void onCommentFragmentClosed(boolean isDataUpdated);
}
