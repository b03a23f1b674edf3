package de.beldario.agricola.service.tracking;

import android.os.Binder;

/**
 * Binder handed to bound clients; it exposes the GPSService it was built with.
 */
class TrackingServiceBinder extends Binder{
    private final GPSService gpsService;

    public TrackingServiceBinder(GPSService service) {
        gpsService = service;
    }

    public GPSService getGPSService() {
        return gpsService;
    }
}
