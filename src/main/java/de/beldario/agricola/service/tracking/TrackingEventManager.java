/*
 * Passes tracking lifecycle, elapsed-time, location and cultivation-access events on to registered
 * observers, and hands the owning TrackingMaster to each callback. Observers are kept in
 * registration order without duplicates. Each notify method calls the matching callback on every
 * observer, one after another, in that order.
 */
package de.beldario.agricola.service.tracking;

import android.location.Location;

import de.beldario.agricola.model.domain.Cultivation;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TrackingEventManager {
    private final TrackingMaster master;

    public TrackingEventManager(TrackingMaster master) {
        this.master = master;
    }

    /**
     * The contains check uses equals, so registering the same observer twice still gives it each
     * event only once.
     */
    public void register(ITrackingObserver o) {
        if (!trackingObservers.contains(o)) {
            trackingObservers.add(o);
        }

    }

    private final List<ITrackingObserver> trackingObservers = new ArrayList<>();

    public void notifyLocationChanged(Location lastPosition, Optional<Cultivation> currentCultivation) {
        trackingObservers.forEach(o -> o.onLocationChanged(lastPosition, currentCultivation,master));
    }

    public void notifyResumeTracking() {
        trackingObservers.forEach(o -> o.onResumeTracking(master));
    }

    public void notifyPauseTracking() {
        trackingObservers.forEach(o -> o.onPauseTracking(master));
    }

    public void notifyStopTracking(boolean reset) {
        trackingObservers.forEach(o -> o.onStopTracking(reset,master));
    }

    public void notifyStartTracking() {
        trackingObservers.forEach(o -> o.onStartTracking(master));
    }

    public void notifyElapsedTime(long spent) {
        trackingObservers.forEach(o -> o.onElapsedTime(spent,master));
    }

    public void notifyCultivationAccessStatus(CultivationAccessWatcher.CultivationAccessStatus status) {
        trackingObservers.forEach(o -> o.onCultivationAccessStatus(status,master));
    }
}
