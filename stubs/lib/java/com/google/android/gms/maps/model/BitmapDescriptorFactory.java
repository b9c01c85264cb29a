package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (play-services-maps), plain and fetching nothing: makes marker icons
 * from drawable resources.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
