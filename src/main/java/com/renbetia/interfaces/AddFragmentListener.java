package com.renbetia.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Lets a fragment put another fragment on the host's back stack.
 */
public interface AddFragmentListener {

    /**
     * The host adds the given fragment and keeps it on the back stack.
     */
    void addFragment(Fragment fragment);
}
