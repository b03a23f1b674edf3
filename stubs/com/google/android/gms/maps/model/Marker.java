// Stand-in for Google Maps' Marker (the Maps SDK needs Google Play services, not on this host): a
// marker recorded on a GoogleMap stand-in; remove() takes it off that map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> shownOn;

    /** Made by GoogleMap.addMarker, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.options = options;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }

    /** Nothing is drawn, so alpha, the info window and its anchor are not kept. */
    public void setAlpha(float alpha) {
    }

    public void setInfoWindowAnchor(float u, float v) {
    }

    public void showInfoWindow() {
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }
}
