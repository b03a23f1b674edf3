// Stand-in for Google Maps' Circle (the Maps SDK needs Google Play services, not on this host): a
// circle recorded on a GoogleMap stand-in; remove() takes it off that map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final CircleOptions options;
    private final List<Circle> shownOn;

    /** Made by GoogleMap.addCircle, which passes its circle list. */
    public Circle(CircleOptions options, List<Circle> shownOn) {
        this.options = options;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public LatLng getCenter() {
        return options.center;
    }
}
