// Stand-in for Google Maps' LatLngBounds (the Maps SDK needs Google Play services, not on this
// host): a south-west and a north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** The midpoint of the corners (bounds across the 180th meridian are not handled). */
    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }
}
