/*
 * Connects the map screen's tracking actions to TrackingMaster and the GPS service, and turns
 * TrackingMaster's observer callbacks back into view updates. Title, subtitle, timer-bar mode,
 * elapsed time and access status are kept in the static TRACKING_UI_STATE. synchronizeTitle and
 * synchronizeTimerBar copy that state to the view, but only while a view is attached. The injected
 * fields must be set before attachView, because attachView registers this presenter as the
 * observer of trackingMaster. Map drawing is handed to MapControl, which is built with a
 * back-reference to this presenter.
 */
package de.beldario.agricola.mvp.map;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Polygon;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.TrackingUIState;
import de.beldario.agricola.model.AppLog;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData;
import de.beldario.agricola.service.EntityInsertHelper;
import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.UdmHelper;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.tracking.CultivationAccessWatcher;
import de.beldario.agricola.service.tracking.GPSService;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.ITrackingObserver;
import de.beldario.agricola.service.tracking.TrackingMaster;
import de.beldario.agricola.util.AsyncBridge;
import de.beldario.agricola.util.GeoUtil;
import de.beldario.agricola.util.Helper;

import java.util.Optional;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class MapsPresenter extends MvpBasePresenter<IMapsView> implements ITrackingObserver {

    final MapControl mapControl;
    @Inject
    ICeresService ceresService;
    /**
     * Set and cleared only through the synchronized lock and unlock methods below.
     */
    private boolean cultivationLoaderRunning;
    /**
     * Makes repeated attachView calls register the observer only once; nothing shown resets it to
     * false.
     */
    private boolean registered = false;
    /**
     * Static, so every presenter instance reads and writes the same UI state.
     */
    public static final TrackingUIState TRACKING_UI_STATE = new TrackingUIState();

    /**
     * Set by doStartTrackingUI to the measure it is given, which is null on resume;
     * finishTrackingSession clears it when there is no current measure.
     */
    public static Measure CURRENT_TRACKING = null;

    public MapsPresenter() {

        this.mapControl = new MapControl(this);
    }

    @Inject
    TrackingMaster trackingMaster;

    @Inject
    GPSServiceManager gpsServiceManager;

    @Inject
    EventWhiteBoard eventWhiteBoard;

    @Override
    public void attachView(IMapsView view) {

        super.attachView(view);
        register();

        mapControl.setStyleDirty();
    }


    private void register() {

        if (!registered) {
            trackingMaster.observe(this);
            registered = true;
        }
    }

    /**
     * When the status is IN_PROGRESS, every step is reset to not completed and saved on its own
     * before the measure is saved. The view then navigates to the measure.
     */
    public void completeMeasureUI(final Measure measure, int status) {

        measure.setStatus(status);
        measure.setChanged(true);
        if (Globals.Ceres.MeasureStatusCode.IN_PROGRESS == status) {
            measure.getMeasureSteps().forEach(step -> { step.setCompleted(false); step.save(); });
        }
        measure.save();
        getViewOptional().ifPresent(v -> v.navigateToMeasure(measure));
    }

    void restoreUI() {

        mapControl.restoreMapState();
        synchronizeTimerBar();
        synchronizeTitle();
    }

    public void declinedTrackingUI() {

    }

    /**
     * Tracking stops on the master first. Without an injected GPS manager, disabling tracking mode
     * is skipped.
     */
    public void handleStopTrackingUI() {

        trackingMaster.stopTracking();
        if (gpsServiceManager == null) {
            return;
        }
        gpsServiceManager.getGpsService().ifPresent(GPSService::disableTrackingMode);
    }

    public void handleStartTrackingUI() {

        // Compares the current year as a string with the harvest year turned into a string. When
        // they differ, the view asks about the harvest year instead of starting tracking.
        if (!Helper.getCurrentYear().equals("" + Helper.getHarvestYear())) {
            getViewOptional().ifPresent(IMapsView::showQuestionnaireHarvestYear);
        } else {
            doStartTrackingUI();
        }
    }

    public void handleResumeTrackingUI() {

        // Passing null creates no new measure, skips the in-progress sync and track restore, and
        // sets CURRENT_TRACKING to null.
        doStartTrackingUI(null);
    }

    public void doStartTrackingUI() {

        doStartTrackingUI(Helper.createTrackingMeasure());
    }

    /**
     * If there is no GPS service or enableTrackingMode returns false, an error is shown and
     * tracking does not start. Otherwise a saved track is redrawn before startTracking, so the
     * earlier points appear first. Buttons are synced in both cases.
     */
    public void doStartTrackingUI(Measure measure) {

        if (gpsServiceManager == null) {
            return;
        }
        CURRENT_TRACKING = measure;
        syncInProgressState(measure);
        Optional<GPSService> gpsService = gpsServiceManager.getGpsService();
        if (!gpsService.isPresent() || !gpsService.get().enableTrackingMode()) {
            getViewOptional().ifPresent(v -> v.showError(
                    "Bitte stellen Sie sicher, dass Google Play Services und Ortbestimmungssensoren " +
                            "aktiviert sind."));
        } else {
            if (measure != null) {
                TrackingStateReconstructionData reconstructionData = measure.getTrackingStateReconstructionData();
                if (reconstructionData != null) {
                    mapControl.restoreTrack(reconstructionData);
                }
            }
            trackingMaster.startTracking(measure);
        }
        getViewOptional().ifPresent(IMapsView::syncButtons);
    }

    void syncInProgressState(Measure measure) {
        // Only acts on a measure whose raw revision is above zero and that is not already
        // IN_PROGRESS. It is saved locally first, then passed to AsyncBridge with the ceres
        // service.
        if (measure != null && EntityInsertHelper.fetchRevisionRaw(measure) > 0 &&
                measure.getStatus() != Globals.Ceres.MeasureStatusCode.IN_PROGRESS) {
            measure.setStatus(Globals.Ceres.MeasureStatusCode.IN_PROGRESS);
            measure.setChanged(true);
            measure.save();
            AsyncBridge.Runner.syncInProgressState(ceresService, measure);
        }
    }

    public void handlePauseTrackingUI() {

        trackingMaster.pauseTracking();
    }

    public void handleNewMeasureUI() {

        getViewOptional().ifPresent(IMapsView::navigateToNewMeasure);
    }

    MapControl getMapControl() {

        return this.mapControl;
    }

    Optional<IMapsView> getViewOptional() {

        return Optional.ofNullable(getView());
    }

    public void getMap(final OnMapReadyCallback callback) {

        getViewOptional().ifPresent(v -> v.getMap(callback));
    }

    void syncMap() {

        mapControl.restoreMapState();
        // The map state is restored at once, and observeMap runs 1200 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(mapControl::observeMap, 1200);
    }

    public void followMap(int doFollow) {
        // A positive value turns following on, and zero or a negative value turns it off.
        // TrackingButtonController passes 1 or -1.
        mapControl.follow(doFollow > 0);
    }

    public void zoomToCultivation(String id) {
        // The zoom runs only while a view is attached, although the view itself is not used.
        getViewOptional().ifPresent(v -> mapControl.zoomToCultivation(id));
    }

    @Override
    public void onStartTracking(TrackingMaster tracker) {

        // Expects trackingMaster to have a current measure when tracking starts, since getUid is
        // called on it directly.
        AppLog.log("Start tracking for measure " + getCurrentMeasure().getUid());
        setRoamingTitle();
        // Clears any access status left over from an earlier session.
        TRACKING_UI_STATE.setAccessStatus(Optional.empty());
        setTimerBarTracking();
        synchronizeTimerBar();
    }

    @Override
    public void onElapsedTime(long elapsedTimeMillis, TrackingMaster tracker) {

        TRACKING_UI_STATE.setElapsedTime(elapsedTimeMillis);
        synchronizeTimerBar();
    }

    @Override
    public void onPauseTracking(TrackingMaster tracker) {

        AppLog.log("Pause tracking");
        mapControl.clearTracking();
        TRACKING_UI_STATE.setTimerBarMode(TrackingUIState.Mode.Paused);
        synchronizeTimerBar();
    }

    @Override
    public void onCultivationAccessStatus(CultivationAccessWatcher.CultivationAccessStatus status, TrackingMaster tracker) {

        TRACKING_UI_STATE.setAccessStatus(Optional.ofNullable(status));
    }

    @Override
    public void onResumeTracking(TrackingMaster tracker) {

        setRoamingTitle();
        setTimerBarTracking();
        synchronizeTimerBar();
    }

    private Measure getCurrentMeasure() {

        return trackingMaster.getCurrentMeasure();
    }
    
    @Override
    public void onLocationChanged(final Location location, Optional<Cultivation> cultivation, TrackingMaster tracker) {

        // Track points are added only while actively tracking, not while paused. Position and GPS
        // display update on every fix.
        if (trackingMaster.isTracking()) {

            mapControl.addToTrack(location);
        }
        updateTitle(cultivation);
        mapControl.updateGPS();
        mapControl.setPosition(location);

        // When following, the new fix becomes the stored camera location, and restoreMapState then
        // applies it to the map.
        if (this.getTrackingStateMemento().getMapMemento().isFollow()) {

            this.getTrackingStateMemento().getMapMemento().setCameraLocation(location);
        }
        mapControl.restoreMapState();
    }

    @Override
    public void onStopTracking(boolean reset, TrackingMaster tracker) {

        AppLog.log("Stop tracking");
        mapControl.clearTracking();

        // clear UI state
        TRACKING_UI_STATE.setTimerBarMode(TrackingUIState.Mode.Disabled);
        TRACKING_UI_STATE.setAccessStatus(Optional.empty());
        synchronizeTimerBar();
        updateTitle("", "");

        // With reset true, the session ends without finishTrackingSession, so no navigation
        // happens.
        if (!reset) {
            finishTrackingSession();
        }
    }

    private void finishTrackingSession() {

        final Measure currentTracking = getCurrentMeasure();
        IMapsView view = getView();

        // With no current measure, the untyped measure is removed even when no view is attached.
        // Only the navigation depends on the view.
        if (currentTracking == null) {

            new UdmHelper(null).removeUntypedMeasure();
            if (view != null) {
                view.navigateToNewMeasure();
            }
            CURRENT_TRACKING = null;
        } else {

            if (view != null) {
                view.navigateToMeasureDetails(currentTracking);
            }
        }
    }

    synchronized void lockCultivationLoader() {

        cultivationLoaderRunning = true;
    }

    synchronized void unlockCultivationLoader() {

        cultivationLoaderRunning = false;
    }

    public boolean cultivationLoaderRunning() {

        return cultivationLoaderRunning;
    }

    public void reloadCultivations(String harvestYear) {

        // Each call starts a new MapPreLoader for the given harvest year.
        new MapPreLoader(this, harvestYear).execute();
    }

    public void showWindow(final Cultivation cultivation, final Polygon shape) {

        // Nothing is shown when the cultivation is null or no view is attached. Otherwise the info
        // is placed at the center of the polygon's points, at the zoom stored in the map memento.
        if (cultivation == null) {
            return;
        }
        IMapsView view = getView();
        if (view == null) {
            return;
        }
        view.showInfo(cultivation, GeoUtil.getCenter(shape.getPoints()),
                mapControl.getMapMemento().getZoom());
    }

    TrackingUIState getTrackingStateMemento() {

        return TRACKING_UI_STATE;
    }

    private void updateTitle(final Optional<Cultivation> cultivation) {

        // With no cultivation and the tracker active (tracking or paused), the roaming subtitle is
        // shown. Otherwise the measure name is the title and the cultivation name the subtitle,
        // each "" when absent.
        if (!cultivation.isPresent() && isTrackerActive()) {
            setRoamingTitle();
        } else {
            updateTitle(getCurrentMeasure() != null ? getCurrentMeasure().getName() : "",
                    cultivation.isPresent() ? cultivation.get().getName() : "");
        }
    }

    private void updateTitle(String title, String subtitle) {

        TrackingUIState tst = getTrackingStateMemento();
        tst.setTitle(title);
        tst.setSubTitle(subtitle);
        synchronizeTitle();
    }

    private void setTimerBarTracking() {
        TRACKING_UI_STATE.setTimerBarMode(TrackingUIState.Mode.Tracking);
    }

    private void setRoamingTitle() {
        Measure currentMeasure = getCurrentMeasure();
        updateTitle(currentMeasure != null ? currentMeasure.getName() : "",
                AgricolaApplication.getContext().getString(R.string.unterwegs));
    }

    private void synchronizeTitle() {

        getViewOptional().ifPresent(v -> {
            TrackingUIState tst = TRACKING_UI_STATE;
            v.setTitle(tst.getTitle());
            v.setSubTitle(tst.getSubTitle());
            // The toolbar shows only if the title or subtitle is non-empty. After onStopTracking
            // both are "", so it is hidden.
            v.setToolbarVisibility(!StringUtils.isEmpty(tst.getTitle())
                    || !StringUtils.isEmpty(tst.getSubTitle()));
        });
    }

    private void synchronizeTimerBar() {

        getViewOptional().ifPresent(v -> v.applyTimerBarState(TRACKING_UI_STATE));
    }

    public boolean isTrackerActive() {

        // A paused session counts as active here.
        return trackingMaster.isTracking() || trackingMaster.isPaused();
    }
}
