// Stand-in for Google Maps' Polyline (the Maps SDK needs Google Play services, not on this host): a
// line recorded on a GoogleMap stand-in; remove() takes it off that map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> shownOn;

    /** Made by GoogleMap.addPolyline, which passes its polyline list. */
    public Polyline(List<Polyline> shownOn) {
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
