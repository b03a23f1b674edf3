// Stand-in for Google Maps' CameraUpdate (the Maps SDK needs Google Play services, not on this
// host): a new camera target, with a new zoom or null to keep the current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
