// Stand-in for Play services' LocationServices (Google Play services are not on this host): hands
// out FusedLocationProviderClient stand-ins that read the device's GPS provider.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
