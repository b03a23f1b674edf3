// Stand-in for Google Maps' CircleOptions (the Maps SDK needs Google Play services, not on this
// host): keeps the center; radius, colours, z-index and stroke width only matter for drawing.
package com.google.android.gms.maps.model;

public final class CircleOptions {

    LatLng center;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
