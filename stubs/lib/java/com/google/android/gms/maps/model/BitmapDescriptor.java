package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (play-services-maps), plain and fetching nothing: a marker icon, the
 * drawable resource it is drawn from.
 */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
