/*
 * Stores the GPS fixes of a running session as a track. The first fix creates a Tracking entity,
 * attaches it to the master's current measure and saves the measure. Later fixes are appended
 * through QueryHelper using the stored trackingUID. pause and complete write an end time and clear
 * the uid, so the next recorded fix starts a new Tracking. start restores the uid from
 * reconstruction data.
 */
package de.beldario.agricola.service.tracking;

import android.location.Location;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.Tracking;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.QueryHelper;

public class TrackingPositionRecorder {

    /**
     * Static, so the uid is shared by all instances.
     */
    public static String trackingUID;
    private final TrackingMaster trackingMaster;

    public TrackingPositionRecorder(TrackingMaster trackingMaster) {
        this.trackingMaster = trackingMaster;

    }

    public void record(Location place) {
        record(place.getLatitude(), place.getLongitude());
    }

    private void record(Double lat, Double lon) {
        // Fixes are dropped unless the master is RUNNING.
        if (!trackingMaster.isTracking())
            return;
        saveTrackLocation(lat, lon);
    }

    private void saveTrackLocation(Double lat, Double lon) {

        // Each entry is longitude first, then latitude, then seconds since 1970.
        String trackLocation = lon + "," + lat + "," + Helper.getSecondsSince1970();
        if (trackingUID == null) {
            Tracking tracking = Tracking.newTrack(trackLocation);
            // Creating a new track assumes the master has a current measure.
            Measure currentMeasure = trackingMaster.getCurrentMeasure();
            currentMeasure.assignTracking(tracking);
            currentMeasure.setChanged(true);
            currentMeasure.save();
            // The uid is stored after the measure is saved, so the following fixes are appended to
            // this track.
            trackingUID = tracking.getUid();
        } else {
            QueryHelper.updateTrackingLocations(trackingUID, trackLocation);
        }
    }

    private void finishTrackingEntity() {
        if (trackingUID == null)
            return;
        QueryHelper.updateTrackingEnd(trackingUID, Helper.formatUDmNow());
        trackingUID = null;
    }

    public void complete() {
        finishTrackingEntity();
    }

    public void pause() {
        finishTrackingEntity();
    }

    /**
     * Does nothing, because pause already closed the track and the next fix opens a new one.
     */
    public void resume() {

    }

    /**
     * Without reconstruction data the uid stays as it was, for example null after complete.
     */
    public void start(Measure currentMeasure) {
        if(currentMeasure != null && currentMeasure.getTrackingStateReconstructionData() != null)
        trackingUID = currentMeasure.getTrackingStateReconstructionData().trackingUid;
    }
}
