package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps (play-services-maps), plain and fetching nothing: makes the camera
 * moves.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Google Maps throws on this before layout; not here.
        return new CameraUpdate(bounds, padding);
    }
}
