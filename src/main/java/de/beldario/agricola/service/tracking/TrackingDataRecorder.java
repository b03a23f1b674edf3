/*
 * Forwards each tracking lifecycle call to a position recorder and then a time recorder, in that
 * order every time, with both built around the same TrackingMaster. record passes the location to
 * both, but the optional cultivation only to the time recorder.
 */
package de.beldario.agricola.service.tracking;

import android.location.Location;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;

import java.util.Optional;

/**
 * Class for recording tracking data at {@link #trackingPositionRecorder}
 * and {@link #trackingTimeRecorder}.
 */
public class TrackingDataRecorder {

    private final TrackingPositionRecorder trackingPositionRecorder;
    private final TrackingTimeRecorder trackingTimeRecorder;

    public TrackingDataRecorder(TrackingMaster trackingMaster) {
        trackingPositionRecorder = new TrackingPositionRecorder(trackingMaster);
        trackingTimeRecorder = new TrackingTimeRecorder(trackingMaster);
    }

    /**
     * Calls are not guarded, so an exception from the position recorder prevents the time recorder
     * call from running.
     */
    public void start(Measure measure) {
        trackingPositionRecorder.start(measure);
        trackingTimeRecorder.start(measure);
    }

    public void record(Location location, Optional<Cultivation> cultivation) {
        trackingPositionRecorder.record(location);
        trackingTimeRecorder.record(location, cultivation);
    }

    public void complete() {
        trackingPositionRecorder.complete();
        trackingTimeRecorder.complete();
    }

    public void pause() {
        trackingPositionRecorder.pause();
        trackingTimeRecorder.pause();
    }

    public void resume() {
        trackingPositionRecorder.resume();
        trackingTimeRecorder.resume();
    }

    /**
     * Only the time recorder is exposed; the position recorder has no accessor.
     */
    public TrackingTimeRecorder getTrackingTimeRecorder() {
        return trackingTimeRecorder;
    }
}
