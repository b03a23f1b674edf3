package de.beldario.agricola.service.tracking;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.AppLog;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.event.IEventObserver;
import de.beldario.agricola.util.GeoUtil;
import de.beldario.agricola.util.TrackingSavePoint;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Coordinates a tracking session and keeps its state in RUNNING, PAUSED, STOPPED or the initial
 * UNCOUPLED. Each "positionChanged" event from the event whiteboard is resolved to the cultivation
 * containing it, recorded and forwarded to observers. startTracking treats a prior UNCOUPLED or
 * STOPPED state as a fresh start and a prior PAUSED state as a resume. Elapsed time comes from a
 * ticker on the main looper that recomputes spent from start about once per second while RUNNING.
 */
public class TrackingMaster implements IEventObserver {
    @Inject
    EventWhiteBoard eventWhiteBoard;
    /**
     * Both helpers keep a back reference to this master, so observers and recorders can query its
     * state during callbacks.
     */
    private final TrackingEventManager trackingEventManager = new TrackingEventManager(this);
    final TrackingDataRecorder trackingDataRecorder = new TrackingDataRecorder(this);
    private Runnable mTicker;
    /**
     * UNCOUPLED is the state before any session and is handled like STOPPED when tracking starts.
     */
    State state = State.UNCOUPLED;
    /**
     * start is an uptimeMillis base and spent = uptime - start, so moving start back by spent
     * continues the count instead of restarting it.
     */
    private long start;
    private long spent;
    private Measure currentMeasure = null;
    private final Handler handler;

    public TrackingMaster() {
        // The ticker is posted to the main looper, so elapsed-time notifications run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // inject must run before register, because register dereferences the injected
        // eventWhiteBoard.
        inject();
        register();
    }


    public TrackingDataRecorder getTrackingDataRecorder() {
        return trackingDataRecorder;
    }

    public long getTrackingTime() {
        return spent;
    }

    public void register() {
        eventWhiteBoard.register("positionChanged", this);
    }

    void inject() {
        AgricolaApplication.component().inject(this);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    private Location lastLocation;

    public Measure getCurrentMeasure() {
        return currentMeasure;
    }

    private void onLocationChanged(Object o) {
        final Location location = (Location) o;
        // A null fix is ignored, and lastLocation keeps the previous value.
        if (location == null)
            return;
        // lastLocation is updated before processing, so code that calls getLastLocation while this
        // fix is handled sees the same fix.
        lastLocation = location;
        processLocation(location);
    }

    private void processLocation(Location location) {
        // The cultivation lookup runs once per fix, and the recorder and the observers get the
        // same Optional.
        final Optional<Cultivation> currentCultivation = fetchCultivation(location);
        trackingDataRecorder.record(location, currentCultivation);
        notifyLocationChanged(location, currentCultivation);
    }

    private Optional<Cultivation> fetchCultivation(Location location) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        return GeoUtil.findCultivation(position);
    }


    public void startTracking(Measure currentMeasure) {
        // A null measure means continue: the previously set currentMeasure stays in place.
        if (currentMeasure == null) {
            AppLog.log("Continue tracking");
        } else {
            this.currentMeasure = currentMeasure;
            AppLog.log("Start tracking " + currentMeasure.getUid());
        }
        // The local copy holds the state from before this call, because the field is already set
        // to RUNNING when the branch is chosen.
        final State state = this.state;
        this.state = State.RUNNING;
        if (state == State.STOPPED || state == State.UNCOUPLED) {
            processStartTracking(currentMeasure);
            start = SystemClock.uptimeMillis();
        } else if (state == State.PAUSED) {
            processResumeTracking();
            // Resume example: with spent 5000 and uptime 20000, start becomes 15000, so a tick at
            // 21000 yields spent 6000.
            start = SystemClock.uptimeMillis() - spent;
        }

        eventWhiteBoard.postEvent("trackingStarted", "");
        // If the session was already running, the existing ticker keeps going. Otherwise
        // startTimer starts it, and any old ticker callback is removed first.
        if (state != State.RUNNING)
            startTimer(currentMeasure);
        // The access watcher is started on every call, including when tracking was already
        // running.
        CultivationAccessWatcher.Companion.start(this);

    }

    private void processResumeTracking() {
        trackingDataRecorder.resume();
        notifyResumeTracking();
    }

    public void pauseTracking() {
        // The state is set whatever it was before. The ticker stops itself at its next run because
        // the state is no longer RUNNING.
        state = State.PAUSED;
        AppLog.log("Pause tracking");

        processPauseTracking();
    }

    private void processPauseTracking() {
        trackingDataRecorder.pause();
        notifyPauseTracking();
    }

    public void stopTracking() {
        stopTracking(false);
    }

    public void stopTracking(boolean reset) {
        state = State.STOPPED;
        AppLog.log("Stop tracking");
        // The reset flag is only passed on to observers.
        processStopTracking(reset);
        eventWhiteBoard.postEvent("trackingStopped", "");
    }

    /**
     * The watcher is stopped and the recorder completed before observers hear of the stop.
     * currentMeasure is cleared only afterwards, so observers can still read it in onStopTracking.
     */
    private void processStopTracking(boolean reset) {
        CultivationAccessWatcher.Companion.stop();
        trackingDataRecorder.complete();
        notifyStopTracking(reset);
        currentMeasure = null;
        TrackingSavePoint.Companion.remove();
    }

    private void processStartTracking(Measure currentMeasure) {
        trackingDataRecorder.start(currentMeasure);
        notifyStartTracking();
    }

    public boolean isTracking() {
        return state == State.RUNNING;
    }

    public boolean isActive() {
        // True while RUNNING or PAUSED, false when STOPPED or UNCOUPLED.
        return isTracking() || isPaused();
    }

    public boolean isPaused() {
        return state == State.PAUSED;
    }


    private void notifyElapsedTime(long spent) {
        trackingEventManager.notifyElapsedTime(spent);
    }


    public enum State {
        UNCOUPLED,
        RUNNING,
        PAUSED,
        STOPPED;
    }

    private void startTimer(Measure currentMeasure) {
        // Reconstruction data restores the elapsed time of a saved session and is then cleared, so
        // a later start does not apply it again.
        if (currentMeasure != null && currentMeasure.getTrackingStateReconstructionData() != null) {
            spent = currentMeasure.getTrackingStateReconstructionData().spent;
            start = SystemClock.uptimeMillis() - spent;
            currentMeasure.setTrackingStateReconstructionData(null);
        }
        // Removing the old callback avoids two ticker chains updating spent at once.
        if (mTicker != null)
            handler.removeCallbacks(mTicker);
        // reschedules itself at the next full second while tracking is running
        mTicker = () -> {
            if (state != State.RUNNING) {
                return;
            }
            long uptime = SystemClock.uptimeMillis();
            // The next full second of uptime: uptime 12345 gives 1000 - 345 + 12345 = 13000.
            long next = ((1000 - (uptime % 1000)) + uptime);
            handler.postAtTime(mTicker, next);
            // spent is computed from the current uptime, not from the scheduled time, so late
            // ticks still report the real elapsed time.
            spent = uptime - start;
            notifyElapsedTime(spent);
        };
        // The first run is immediate, so observers get an elapsed-time value right away.
        mTicker.run();
    }

    @Override
    public void event(String key, Object o) {
        // Only "positionChanged" is handled; other keys are ignored.
        if ("positionChanged".equals(key)) {
            onLocationChanged(o);
        }
    }

    public void observe(ITrackingObserver observer) {
        trackingEventManager.register(observer);
    }

    private void notifyLocationChanged(Location location, Optional<Cultivation> currentCultivation) {
        trackingEventManager.notifyLocationChanged(location, currentCultivation);
    }

    private void notifyPauseTracking() {
        trackingEventManager.notifyPauseTracking();
    }

    private void notifyStopTracking(boolean reset) {
        trackingEventManager.notifyStopTracking(reset);
    }

    private void notifyStartTracking() {
        trackingEventManager.notifyStartTracking();
    }

    private void notifyResumeTracking() {
        trackingEventManager.notifyResumeTracking();
    }

    private void notifyCultivationAccessStatus(CultivationAccessWatcher.CultivationAccessStatus cultivationAccessStatus) {
        trackingEventManager.notifyCultivationAccessStatus(cultivationAccessStatus);
    }

    /**
     * Entry point for the access watcher to pass a status on to all tracking observers.
     */
    public void dispatchCultivationAccessStatus(CultivationAccessWatcher.CultivationAccessStatus status) {
        notifyCultivationAccessStatus(status);
    }
}
