// Stand-in for Google Maps' OnMapReadyCallback (the Maps SDK needs Google Play services, not on this
// host).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
