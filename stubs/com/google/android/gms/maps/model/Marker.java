// Stand-in for Google Maps' Marker (the Maps SDK needs Google Play services, not on this host): a
// marker recorded on a GoogleMap stand-in; remove() takes it off that map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> shownOn;
    private float alpha = 1f;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.options = options;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** No info window is drawn, so its anchor is not kept. */
    public void setInfoWindowAnchor(float u, float v) {
    }

    public void showInfoWindow() {
        infoWindowShown = true;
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

    public float getAlpha() {
        return alpha;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
