/*
 * Receives tracking lifecycle notifications: start, pause, resume and stop, each location together
 * with an optional cultivation, cultivation access status changes, and elapsed time. Every
 * callback passes the TrackingMaster that raised it, so one observer can tell several masters
 * apart.
 */
package de.beldario.agricola.service.tracking;

import android.location.Location;

import de.beldario.agricola.model.domain.Cultivation;

import java.util.Optional;

public interface ITrackingObserver {

    void onStartTracking(TrackingMaster trackingMaster);

    void onLocationChanged(Location location, Optional<Cultivation> cultivation,
                           TrackingMaster trackingMaster);

    void onCultivationAccessStatus(CultivationAccessWatcher.CultivationAccessStatus cultivationAccessStatus,
                                   TrackingMaster trackingMaster);

    void onPauseTracking(TrackingMaster trackingMaster);

    void onResumeTracking(TrackingMaster trackingMaster);

    void onElapsedTime(long time, TrackingMaster trackingMaster);

    void onStopTracking(boolean reset, TrackingMaster trackingMaster);
}
