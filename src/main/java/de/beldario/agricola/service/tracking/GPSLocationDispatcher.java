/*
 * Receives location fixes and drops any fix whose reported accuracy radius exceeds the global
 * threshold. Accepted fixes are republished on the event whiteboard under positionChanged, and the
 * latest one is remembered. Every fix, accepted or not, first publishes its accuracy under
 * GPS_ACCURACY.
 */
package de.beldario.agricola.service.tracking;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

import de.beldario.agricola.model.Globals;
import de.beldario.agricola.service.event.EventWhiteBoard;

public class GPSLocationDispatcher implements LocationListener {

    private Location currentLocation;
    private final EventWhiteBoard eventWhiteBoard;

    public GPSLocationDispatcher(EventWhiteBoard eventWhiteBoard) {
        this.eventWhiteBoard = eventWhiteBoard;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (isInvalidLocation(location)) {
            return;
        }
        currentLocation = location;
        eventWhiteBoard.postEvent("positionChanged", location);
    }

    /**
     * The accuracy is posted before the check, so listeners also see the values of rejected fixes.
     * A larger accuracy value means a less precise fix, so values above the threshold are
     * rejected.
     */
    private boolean isInvalidLocation(Location location) {
        // Check whether the new location fix is more or less accurate
        eventWhiteBoard.postEvent("GPS_ACCURACY", location.getAccuracy());
        if (location.getAccuracy() > Globals.GPS_ACCURACY_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * Null until the first fix passes the accuracy check; rejected fixes never replace it.
     */
    public Location getCurrentLocation() {
        return currentLocation;
    }
}
