// Stand-in for Google Maps' Polygon (the Maps SDK needs Google Play services, not on this host): a
// polygon recorded on a GoogleMap stand-in; equal only to itself.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final PolygonOptions options;
    private boolean clickable;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public int getFillColor() {
        return options.fillColor;
    }
}
