/*
 * Writes a tracking measure with a track before the map opens, together with a TrackingSavePoint
 * that records 60 s spent in Am Bach, then checks that the map resumes it. The elapsed time and
 * the field visit carry on from the saved values, while a fix with 300 m accuracy is dropped.
 * After the stop, a harvest year one below the current year makes the start button ask first, and
 * confirming starts a new measure.
 */
package de.beldario.agricola.service.tracking;

import static de.beldario.agricola.service.tracking.TrackingClock.at;
import static de.beldario.agricola.service.tracking.TrackingClock.fix;
import static de.beldario.agricola.service.tracking.TrackingClock.stamp;
import static de.beldario.agricola.service.tracking.TrackingClock.startSession;
import static de.beldario.agricola.service.tracking.TrackingJourneyTest.click;
import static de.beldario.agricola.service.tracking.TrackingJourneyTest.AM_BACH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.Tracking;
import de.beldario.agricola.model.tracking.TimeRecordDTO;
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.QueryHelper;
import de.beldario.agricola.util.TrackingSavePoint;

/**
 * How sessions start: after a restart the map resumes the session its save point holds (time,
 * track and field time go on); fixes less accurate than 250 m are ignored; a start in another
 * harvest year than the current one asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.beldario.agricola.util.Helper", shadows = TrackingClock.class)
public class TrackingRestoreTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void savePointResumesTheSessionAndAnotherYearAsksFirst() throws Exception {
        Intent mapIntent = app.signInAndSyncWithLocation();
        // startSession comes first so that stamp(-60) and stamp(0) below place the saved visit
        // just before second 0.
        startSession();
        // What the previous run left: its measure and track, and a save point 60 s into Am Bach.
        Measure measure = Helper.createTrackingMeasure();
        // Track points are written longitude first, while the save point's locations below list
        // latitude first.
        Tracking track = Tracking.newTrack("10.0015,52.0009,1");
        measure.assignTracking(track);
        measure.save();
        TimeRecordDTO amBach = new TimeRecordDTO();
        amBach.setMeasureId(measure.getUid());
        amBach.setCultivationId(AM_BACH);
        amBach.setStart(stamp(-60));
        amBach.setEnd(stamp(0));
        TrackingStateReconstructionData savePoint = new TrackingStateReconstructionData();
        // spent is the time already tracked, in milliseconds; the resumed timer continues from
        // these 60 s.
        savePoint.spent = 60_000;
        savePoint.measureUid = measure.getUid();
        savePoint.trackingUid = track.getUid();
        savePoint.locations = "52.0009,10.0015";
        savePoint.timeTable = Collections.singletonList(amBach);
        // The save point is stored before the map is built, so the map finds it when it is
        // created.
        TrackingSavePoint.Companion.save(savePoint);

        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, mapIntent).setup().get();
        // Resuming happens after setup, and the wait ends once the presenter holds a current
        // tracking.
        AppFixture.await(() -> MapsPresenter.CURRENT_TRACKING != null, "the session resumed");
        assertEquals(measure.getUid(), MapsPresenter.CURRENT_TRACKING.getUid());
        fix(52.0009, 10.0016);                                 // Am Bach
        at(30);
        fix(52.0008, 10.0058, 300);                            // Lange Breite, 300 m accuracy: ignored
        at(90);
        // The 60 s saved plus the 90 s since second 0 give 150 s.
        assertEquals(150, Math.round(MapsPresenter.TRACKING_UI_STATE.getElapsedTime() / 1000.0));
        map.findViewById(R.id.stopTrackingButton).performClick();
        click(DialogInterface.BUTTON_POSITIVE);                // stop: yes
        click(DialogInterface.BUTTON_NEGATIVE);                // complete

        List<MeasureStep> steps = QueryHelper.byUID(Measure.class, measure.getUid()).getMeasureSteps();
        // There is a single step because the inaccurate Lange Breite fix never opened a second
        // visit.
        assertEquals(1, steps.size());
        // The saved visit's start at −60 is kept, and the step runs on to the stop at 90.
        assertEquals(AM_BACH + " " + stamp(-60) + " " + stamp(90),
                steps.get(0).getCultivation().getUid() + " " + steps.get(0).getStart() + " " + steps.get(0).getEnd());
        String locations = QueryHelper.byUID(Tracking.class, track.getUid()).getLocations();
        // The new fix is appended after the saved point, in the same longitude-first form; its
        // last value is left unchecked.
        assertTrue(locations, locations.startsWith("10.0015,52.0009,1;10.0016,52.0009,"));

        // A harvest year one below the current one makes the start button ask before tracking.
        Helper.setHarvestYear(Integer.parseInt(Helper.getCurrentYear()) - 1);
        map.findViewById(R.id.startTrackingButton).performClick();
        click(DialogInterface.BUTTON_POSITIVE);                // track in that harvest year: yes
        // Confirming starts a new measure instead of the completed one.
        assertNotEquals(measure.getUid(), MapsPresenter.CURRENT_TRACKING.getUid());
    }
}
