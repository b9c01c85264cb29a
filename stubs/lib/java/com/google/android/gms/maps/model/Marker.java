package com.google.android.gms.maps.model;

import android.view.View;

/**
 * Stand-in for Google Maps (play-services-maps), plain and fetching nothing: a marker on the map,
 * its place, title and snippet; the map is drawn again when it moves.
 */
public class Marker {

    private final View map;
    private final String title;
    private LatLng position;
    private String snippet;

    public Marker(MarkerOptions options, View map) {
        this.map = map;
        title = options.getTitle();
        position = options.getPosition();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
