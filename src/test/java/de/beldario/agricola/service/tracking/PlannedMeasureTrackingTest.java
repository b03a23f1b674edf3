/*
 * Drives a planned measure from the measure list into a tracking session and back out again.
 * Clicking a row's start icon starts the map with the measure's uid. Building the map from that
 * intent makes the measure the current tracking, and TrackingClock supplies the session's seconds
 * and fixes. Stopping with continue reopens the editor on the same measure. UpNavigation is
 * registered as a shadow, so navigating up starts the up intent and finishes the screen.
 */
package de.beldario.agricola.service.tracking;

import static de.beldario.agricola.mvp.measure.list.MeasureRows.HERBIZID;
import static de.beldario.agricola.mvp.measure.list.MeasureRows.onServer;
import static de.beldario.agricola.mvp.measure.list.MeasureRows.open;
import static de.beldario.agricola.mvp.measure.list.MeasureRows.row;
import static de.beldario.agricola.service.tracking.TrackingClock.at;
import static de.beldario.agricola.service.tracking.TrackingClock.fix;
import static de.beldario.agricola.service.tracking.TrackingClock.stamp;
import static de.beldario.agricola.service.tracking.TrackingClock.startSession;
import static de.beldario.agricola.service.tracking.TrackingJourneyTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.TreeMap;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.list.AllMeasuresListActivity;
import de.beldario.agricola.service.ResponseStatus;
import de.beldario.agricola.util.QueryHelper;

/**
 * The start icon of a planned measure in a measure list opens the map and tracks into that
 * measure; other rows refuse to start while it is tracked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.beldario.agricola.util.Helper",
        shadows = {TrackingClock.class, PlannedMeasureTrackingTest.UpNavigation.class})
public class PlannedMeasureTrackingTest {


    // The rule supplies the app, its server (app.server) and awaitStarted, which returns the
    // intent of an activity once it has been started.
    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void startIconTracksIntoThePlannedMeasure() throws Exception {
        // Sign-in and sync come first so the list holds the rows that are looked up by name below.
        app.signInAndSyncWithLocation();
        AllMeasuresListActivity list = open(AllMeasuresListActivity.class, new Intent());
        // The row's field_action view is the start icon; clicking it must start the map rather
        // than track inside the list.
        row(list, "Herbizid Am Bach").findViewById(R.id.field_action).performClick();
        // The map's intent carries the planned measure's uid as START_MEASURE_UID.
        Intent mapIntent = app.awaitStarted(MapsActivity.class);
        assertEquals(HERBIZID, mapIntent.getStringExtra("START_MEASURE_UID"));

        // startSession runs before the map is built, so the measure starts at second 0, which
        // stamp(0) checks after the stop.
        startSession();
        // setup runs the map through its lifecycle with the list's intent, and that is what makes
        // it start tracking the measure.
        ActivityController<MapsActivity> mapScreen = Robolectric.buildActivity(MapsActivity.class, mapIntent).setup();
        MapsActivity map = mapScreen.get();
        assertEquals(HERBIZID, MapsPresenter.CURRENT_TRACKING.getUid());
        Measure started = QueryHelper.byUID(Measure.class, HERBIZID);
        assertEquals(2, started.getStatus());                 // in progress
        // A tracking state of 1 marks the measure as tracked; after the stop it must be 0.
        assertEquals(1, started.getTrackingState());
        // The pull skips a tracked measure: a sync posts it once, and the next one has nothing new to post.
        int[] revisions = new int[2];
        // Two full syncs read the server's revision; equal revisions mean the second sync changed
        // nothing on the server.
        for (int i = 0; i < 2; i++) {
            ResponseStatus[] done = new ResponseStatus[1];
            // fullSync reports through its callback, and the one-slot array hands the status from
            // the lambda to the wait.
            AgricolaApplication.instance.synchronizationTrigger.fullSync(status -> done[0] = status);
            AppFixture.await(() -> done[0] != null, "sync");
            revisions[i] = onServer(app.server, HERBIZID).get("revision").getAsInt();
        }
        assertEquals(revisions[0], revisions[1]);
        fix(52.0009, 10.0015);                                 // in Am Bach
        // Letting 150 s pass puts the second fix, and the stop below, at stamp(150).
        at(150);
        fix(52.0009, 10.0016);

        // A second list screen is opened while HERBIZID is still tracked.
        AllMeasuresListActivity other = open(AllMeasuresListActivity.class, new Intent());
        View kas = row(other, "KAS 1. Gabe").findViewById(R.id.field_action);
        kas.performClick();
        // No started activity means this row's start icon refused while another measure is
        // tracked.
        assertNull(shadowOf(other).getNextStartedActivity());

        map.findViewById(R.id.stopTrackingButton).performClick();
        click(DialogInterface.BUTTON_POSITIVE);                // stop: yes
        click(DialogInterface.BUTTON_POSITIVE);                // continue (status 2)
        // Continue opens the editor for the same measure.
        assertEquals(HERBIZID, app.awaitStarted(CreateMeasureActivity.class).getStringExtra("MEASURE_UID"));
        Measure measure = QueryHelper.byUID(Measure.class, HERBIZID);
        // Continue keeps status 2 but clears the tracking state, so the measure is no longer
        // tracked.
        assertEquals(2, measure.getStatus());
        assertEquals(0, measure.getTrackingState());
        MeasureStep step = measure.getMeasureSteps().get(0);
        // One string compares start, end and completed together: the step runs from second 0 to
        // 150 and stays uncompleted.
        assertEquals(stamp(0) + " " + stamp(150) + " false", step.getStart() + " " + step.getEnd() + " " + step.getCompleted());
        // The TreeMap sorts by utility name, so toString gives a fixed order to compare against.
        Map<String, Double> amounts = new TreeMap<>();
        for (Resource resource : step.getResources()) {
            amounts.put(resource.getUtility().getName(), resource.getAmount());
        }
        // hour-based resources get the tracked seconds; the herbicide keeps its amount
        assertEquals("{Anna Ackermann=150.0, Feldspritze Amazone UX=150.0, Roundup PowerFlex=14.93, "
                + "Traktor Fendt 724=150.0}", amounts.toString());

        // Turned, the map does not start the measure of its intent again.
        mapScreen.recreate();
        // After recreate the tracking state is still 0, so the intent's START_MEASURE_UID was not
        // acted on a second time.
        assertEquals(0, QueryHelper.byUID(Measure.class, HERBIZID).getTrackingState());
    }

    /**
     * Robolectric keeps no task stack, so navigating up does nothing there; as Android does when
     * the map lies below, this brings the map up with the intent and closes the screen.
     */
    @Implements(Activity.class)
    public static class UpNavigation extends ShadowActivity {
        /**
         * Robolectric injects the activity this shadow belongs to.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // Starting the up intent and then finishing the current screen mimics returning to the
            // map that lies below it.
            activity.startActivity(upIntent);
            activity.finish();
            // Returning true reports that the navigation happened.
            return true;
        }
    }
}
