package de.beldario.agricola.service.tracking;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;
import de.beldario.agricola.model.tracking.TimeRecordDTO;
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.util.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Splits a tracking session into time records, one for each stay in a cultivation. Fixes outside
 * every cultivation count toward a synthetic WORLD cultivation and step. For each fix while
 * running it checks whether the cultivation changed. If so, the open record gets its exit position
 * and end time, is appended to the time table, and a new record is opened. start loads the session
 * from the master's current measure. complete closes the last record, finalizes the measure,
 * passes the table to the postprocessor and clears all session fields. More than 30 minutes
 * without a fix inside a cultivation raises a notification.
 */
public class TrackingTimeRecorder {

    private final TrackingMaster master;
    private Cultivation worldCultivation;
    private MeasureStep worldMeasureStep;
    private Measure trackingMeasure = null;
    private List<MeasureTrackingTimeRecord> timeTable = null;
    private Cultivation currentCultivation = null;
    private MeasureTrackingTimeRecord currentTimeRecord = null;
    /**
     * Seconds since 1970 of the last fix inside a cultivation. It is also reset on start, on
     * resume and after each inactivity notice.
     */
    private double lastCultivationVisit = Helper.getSecondsSince1970asDouble();

    public TrackingTimeRecorder(TrackingMaster master) {
        this.master = master;
        initWorldCultivation();
    }

    /**
     * WORLD is matched by identity in fetchOrCreateMeasureStep and by uid "WORLD" in
     * handleMovementFrom.
     */
    private void initWorldCultivation() {
        worldCultivation = new Cultivation();
        worldCultivation.setName("WORLD");
        worldCultivation.setUid("WORLD");
        worldMeasureStep = new MeasureStep();
        worldMeasureStep.setUid("WORLD-Step");
    }

    public List<MeasureTrackingTimeRecord> getTimeTable() {
        return timeTable;
    }

    /**
     * Requires trackingMeasure, so it only works after initTrackingSession has set one.
     */
    private MeasureTrackingTimeRecord createTimeRecord() {
        MeasureTrackingTimeRecord result = new MeasureTrackingTimeRecord();
        result.setMeasureId(trackingMeasure.getUid());
        return result;
    }

    private void resetLocationVisitTimeout() {
        lastCultivationVisit = Helper.getSecondsSince1970asDouble();
    }

    private void handleLocation(Optional<Cultivation> currentCultivation) {
        // The previous cultivation is captured before it is overwritten, so handleMovementFrom can
        // compare old and new.
        Cultivation lastCultivation = this.currentCultivation;
        if (!currentCultivation.isPresent()) {
            // The inactivity check runs only for fixes outside every cultivation, and
            // lastCultivationVisit is refreshed only inside one.
            checkInactivity();
            this.currentCultivation = worldCultivation;
        } else {
            this.currentCultivation = currentCultivation.get();
            lastCultivationVisit = Helper.getSecondsSince1970asDouble();
        }
        handleMovementFrom(lastCultivation);
    }


    private void initTrackingSession(Measure currentMeasure) {
        // A null measure leaves any earlier session fields untouched.
        if (currentMeasure == null)
            return;
        TrackingStateReconstructionData state = currentMeasure.getTrackingStateReconstructionData();
        trackingMeasure = currentMeasure;
        // With reconstruction data, the time table is rebuilt from DTOs and the measure is not
        // re-stamped. A new session stamps the start time and the TRACKING state and saves the
        // measure.
        if (state != null) {


            timeTable = state.timeTable.stream().map(TimeRecordDTO::fromDTO).collect(Collectors.toList());

        } else {
            timeTable = new ArrayList<>();
            trackingMeasure.setTrackingState(Globals.TRACKING.TRACKING);
            trackingMeasure.setStart(Helper.formatUDmNow());
            trackingMeasure.save();

        }
    }

    public void complete() {
        // Does nothing when no session is open.
        if (trackingMeasure == null)
            return;
        // The open record must be closed first so it is in the time table before postprocessing;
        // reset runs last because the postprocessor uses trackingMeasure and timeTable.
        leaveCurrentCultivation();

        finalizeTrackingMeasure();

        processTimeTable();

        reset();
    }

    private void reset() {
        trackingMeasure = null;
        timeTable = null;
        currentCultivation = null;
        currentTimeRecord = null;
    }

    private void processTimeTable() {
        MeasureTrackingPostprocessor postprocessor = new MeasureTrackingPostprocessor(trackingMeasure);
        postprocessor.postProcess(timeTable,this);
    }

    private void finalizeTrackingMeasure() {
        trackingMeasure.setEnd(Helper.formatUDmNow());
        trackingMeasure.setTrackingState(Globals.TRACKING.UNDEFINED);
        trackingMeasure.save();
    }

    public void record(Location point, Optional<Cultivation> currentCultivation) {
        // Fixes count only while the master is RUNNING.
        if (!master.isTracking())
            return;
        handleLocation(currentCultivation);
    }

    private void showInactivityMessage() {
        Intent notificationIntent = new Intent(AgricolaApplication.getContext(), MapsActivity.class);
        // The current milliseconds, truncated to int, serve as the request code.
        final int PENDING_INTENT_REQUEST_CODE = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(AgricolaApplication.getContext(), PENDING_INTENT_REQUEST_CODE, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(AgricolaApplication.getContext())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setContentTitle("Next-Tracking")
                .setContentText(AgricolaApplication.getContext().getString(R.string.inaktivitaet))
                .setSmallIcon(R.drawable.klemmbrett_menu)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();
        // Send notification
        NotificationManager manager = (NotificationManager) AgricolaApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new inactivity notification replace the previous one.
        manager.notify(0, notification);
    }

    private void checkInactivity() {
        // The threshold is 30 * 60 = 1800 seconds: a fix outside at last visit + 1801 notifies,
        // then the timer is reset, so the next notice comes at least 30 minutes later.
        if (Helper.getSecondsSince1970asDouble() - lastCultivationVisit > 30 * 60) {
            showInactivityMessage();
            resetLocationVisitTimeout();
        }
    }

    private void handleMovementFrom(Cultivation lastCultivation) {
        // First fix after start or pause: nothing to compare against, so a record is simply
        // opened.
        if (lastCultivation == null) {
            visitCultivation(currentCultivation);
            return;
        }
        // The same uid keeps the open record running; this includes WORLD to WORLD.
        if (!lastCultivation.getUid().equals(currentCultivation.getUid())) {
            Cultivation nextCultivation = currentCultivation;
            leaveCurrentCultivation();
            visitCultivation(nextCultivation);
        }

    }

    /**
     * The argument shadows the field, but the cultivation id below comes from the field; both
     * callers pass the field's current value.
     */
    private void visitCultivation(Cultivation currentCultivation) {
        MeasureStep measureStep = fetchOrCreateMeasureStep(currentCultivation);

        currentTimeRecord = this.createTimeRecord();
        // Start and end are both set now; leaving the cultivation sets the end again.
        currentTimeRecord.setStart();
        currentTimeRecord.setEnd();
        currentTimeRecord.setMeasureId(trackingMeasure.getUid());
        currentTimeRecord.setCultivationId(this.currentCultivation.getUid());
        currentTimeRecord.setMeasureStepId(measureStep.getUid());
        // Uses the master's last location, which TrackingMaster updates before it records a fix.
        currentTimeRecord.setEntryPosition(master.getLastLocation());
    }

    /**
     * Looks up the measure's step by cultivation uid. If none exists, a temporary step is saved,
     * gets zero-amount copies of the resources of the measure's first step with new UUIDs, and is
     * assigned to the measure so later visits find it.
     */
    private MeasureStep fetchOrCreateMeasureStep(Cultivation currentCultivation) {
        if (currentCultivation == worldCultivation)
            return worldMeasureStep;

        MeasureStep measureStep = trackingMeasure.getMeasureStepForCultivationID(currentCultivation.getUid());
        if (measureStep == null) {
            measureStep = MeasureStep.createTempMeasureStepForCultivation(currentCultivation);
            measureStep.save();
            List<MeasureStep> existingSteps = trackingMeasure.getMeasureSteps();
            if (!existingSteps.isEmpty()) {
                MeasureStep prototype = existingSteps.iterator().next();
                for (Resource r : prototype.getResources()) {
                    Resource resourceCopy = new Resource(UUID.randomUUID().toString());
                    // The amount starts at zero; the per-hectare rate and the units are taken from
                    // the prototype.
                    resourceCopy.setAmount(0.0);
                    resourceCopy.setAmountPerHectare(r.getAmountPerHectare());
                    resourceCopy.setInputUnit(r.getInputUnit());
                    resourceCopy.setStandardUnit(r.getStandardUnit());
                    resourceCopy.setUnitType(r.getUnitType());
                    resourceCopy.save();
                    resourceCopy.setUtility(r.getUtility());
                    measureStep.addResource(resourceCopy);
                }
            }
            trackingMeasure.assignMeasureStep(measureStep);
        }
        return measureStep;
    }


    private void leaveCurrentCultivation() {
        if (currentTimeRecord == null)
            return;
        final Location lastLocation = master.getLastLocation();
        // Falls back to the entry position when the master has no last location, so the exit
        // position is set whenever there is an entry position.
        finalizeTimeRecord(lastLocation == null ? currentTimeRecord.getEntryPosition() : lastLocation);
        currentTimeRecord = null;
    }

    private void finalizeTimeRecord(Location position) {
        currentTimeRecord.setExitPosition(position);
        currentTimeRecord.setEnd();
        timeTable.add(currentTimeRecord);
    }

    public MeasureTrackingTimeRecord getCurrentTimeRecord() {
        return currentTimeRecord;
    }

    public void pause() {
        leaveCurrentCultivation();
        // Clearing the cultivation makes the first fix after resume open a fresh record instead of
        // comparing with the one from before the pause.
        currentCultivation = null;
    }

    public void resume() {
        // Restarts the inactivity timer so that time spent paused does not trigger the notice.
        resetLocationVisitTimeout();
    }

    public void start(Measure currentMeasure) {
        // Reads the master's current measure instead of the argument. A continue call to
        // startTracking with null therefore still uses the measure set earlier.
        initTrackingSession(master.getCurrentMeasure());
        resetLocationVisitTimeout();

    }
}
