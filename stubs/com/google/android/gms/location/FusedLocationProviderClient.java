// Stand-in for Play services' FusedLocationProviderClient (Google Play services are not on this
// host): passes the request on to the platform LocationManager's GPS provider and hands each fix
// to the LocationCallback as a LocationResult.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    /** Shared by all clients, so any client can remove what another one requested. */
    private static final Map<LocationCallback, android.location.LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Throws SecurityException without location permission, as the platform call does. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        android.location.LocationListener listener =
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, listener, looper);
        LISTENERS.put(callback, listener);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
