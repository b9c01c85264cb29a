package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (play-services-maps), plain and fetching nothing: the ready callback,
 * told once the map can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
