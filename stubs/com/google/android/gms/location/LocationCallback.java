// Stand-in for Play services' LocationCallback (Google Play services are not on this host): receives
// the fixes FusedLocationProviderClient hands on.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
