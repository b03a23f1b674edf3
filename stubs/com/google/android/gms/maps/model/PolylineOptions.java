// Stand-in for Google Maps' PolylineOptions (the Maps SDK needs Google Play services, not on this
// host): points, width and colour only matter for drawing, so none are kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
