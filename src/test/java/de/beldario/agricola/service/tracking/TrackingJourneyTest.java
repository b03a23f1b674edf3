/*
 * Runs one whole tracking session from the map's start button, with TrackingClock setting each
 * second and each fix, then checks the saved measure and the editor. The fixes at seconds 0 and
 * 150 lie in Am Bach, the one at 160 lies between the fields, and from 170 on they lie in Lange
 * Breite. A pause from 230 to 330 drops the fix sent in the meantime. Stopping and completing must
 * delete the save point, stop the foreground service, release the wake lock and open the editor on
 * the measure. The static click helper is shared with the other tracking tests.
 */
package de.beldario.agricola.service.tracking;

import static de.beldario.agricola.service.tracking.TrackingClock.at;
import static de.beldario.agricola.service.tracking.TrackingClock.fix;
import static de.beldario.agricola.service.tracking.TrackingClock.stamp;
import static de.beldario.agricola.service.tracking.TrackingClock.startSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.TrackingUIState;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.util.QueryHelper;

/**
 * Tracking from the map's snap buttons. Fixes through two fields give a measure with a step
 * for each field, timed by the fixes; stop, complete, then the editor opens with the steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.beldario.agricola.util.Helper", shadows = TrackingClock.class)
public class TrackingJourneyTest {

    /**
     * These are the cultivation uids of the two fields the fixes pass through; the other tracking
     * tests reuse AM_BACH.
     */
    static final String AM_BACH = "9e91f0fe-a7ab-5a38-9463-a7fba62fb5d4";
    static final String LANGE_BREITE = "911afb38-489d-54ec-a181-7807727a9d39";

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void fixesThroughTwoFieldsGiveAStepPerField() throws Exception {
        // The map is built from the intent this call returns.
        Intent mapIntent = app.signInAndSyncWithLocation();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, mapIntent).setup().get();
        View start = map.findViewById(R.id.startTrackingButton);
        // TRACKING_UI_STATE is static presenter state; the timer mode, the elapsed time and the
        // field hits are all read from it.
        TrackingUIState ui = MapsPresenter.TRACKING_UI_STATE;

        // startSession runs before the first click, so that click falls on second 0, the start of
        // the Am Bach step.
        startSession();
        start.performClick();
        Measure measure = MapsPresenter.CURRENT_TRACKING;
        assertTrue(measure.getName().startsWith("Track "));
        GPSService service = AgricolaApplication.instance.gpsServiceManager.getGpsService().get();
        // While tracking, the service must run in the foreground with notification id 99 and hold
        // a wake lock.
        assertEquals(99, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        fix(52.0009, 10.0015);                                 // in Am Bach
        File savePoint = new File(map.getFilesDir(), "savepoint.json");
        // The save point file appears once the first fix has been handled; waiting for it makes
        // sure the session state was written before time moves on.
        AppFixture.await(savePoint::exists, "the save point");
        at(150);
        fix(52.0009, 10.0016);
        // This waits until the access status reports exactly one field hit after the second Am
        // Bach fix.
        AppFixture.await(() -> ui.getAccessStatus().map(s -> s.getHitCount() == 1).orElse(false), "one field counted");
        at(160);
        fix(52.0008, 10.0035);                                 // between the fields
        at(170);
        fix(52.0008, 10.0058);                                 // in Lange Breite
        at(230);
        start.performClick();   // pause
        assertEquals(TrackingUIState.Mode.Paused, ui.getTimerBarMode());
        // Elapsed time up to the pause is 230 s, counted from second 0.
        assertEquals(230, Math.round(ui.getElapsedTime() / 1000.0));
        at(300);
        fix(52.0008, 10.0059);                                 // paused: not recorded
        at(330);
        start.performClick();   // resume
        fix(52.0008, 10.0060);
        at(420);
        // Paused time is left out: 230 s before the pause plus 420 − 330 = 90 s after the resume
        // gives 320 s.
        assertEquals(320, Math.round(ui.getElapsedTime() / 1000.0));
        // The timer bar is still shown after resuming.
        assertEquals(View.VISIBLE, map.findViewById(R.id.timerBar).getVisibility());

        map.findViewById(R.id.stopTrackingButton).performClick();
        click(DialogInterface.BUTTON_POSITIVE);                // stop: yes
        click(DialogInterface.BUTTON_NEGATIVE);                // complete (status 3)

        Intent editor = app.awaitStarted(CreateMeasureActivity.class);
        // Completing deletes the save point written at the start, so a restart finds nothing to
        // resume.
        assertFalse(savePoint.exists());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(measure.getUid(), editor.getStringExtra("MEASURE_UID"));
        Measure saved = QueryHelper.byUID(Measure.class, measure.getUid());
        assertEquals(3, saved.getStatus());
        // The measure ends at the stop second, 420.
        assertEquals(stamp(420), saved.getEnd());
        // Each fix while tracking is stored once, however often the GPS was started: four, then one after the pause.
        assertEquals(Arrays.asList(4, 1), saved.getTrackings().stream().map(t -> t.getLocations().split(";").length).sorted(Collections.reverseOrder()).collect(Collectors.toList()));
        // Steps are compared as a set of "uid start end completed" strings, so their stored order
        // does not matter.
        Set<String> steps = new HashSet<>();
        for (MeasureStep step : saved.getMeasureSteps()) {
            steps.add(step.getCultivation().getUid() + " " + step.getStart() + " " + step.getEnd() + " " + step.getCompleted());
        }
        // Am Bach closes at the fix between the fields (160). Lange Breite opens at its first fix
        // (170) and runs to the stop at 420, with the pause inside it.
        assertEquals(new HashSet<>(Arrays.asList(AM_BACH + " " + stamp(0) + " " + stamp(160) + " true",
                LANGE_BREITE + " " + stamp(170) + " " + stamp(420) + " true")), steps);
        CreateMeasureActivity opened = Robolectric.buildActivity(CreateMeasureActivity.class, editor).setup().get();
        AppFixture.await(() -> opened.findViewById(R.id.measureStepListView) != null, "steps page");
        RecyclerView rows = opened.findViewById(R.id.measureStepListView);
        AppFixture.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, "editor steps");
        // Measuring and laying out at a fixed size makes the RecyclerView create its row views, so
        // getChildAt can find them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // 00:02:40 is the 160 s from second 0 to second 160.
        assertEquals("1-0 Am Bach: Erfasst: 00:02:40, 3.98 ha", row(rows, 0));
        // 00:04:10 is 250 s, from 170 to 420; the step spans wall time, so the 100 s pause is
        // counted.
        assertEquals("2-0 Lange Breite: Erfasst: 00:04:10, 4.27 ha", row(rows, 1));
    }

    /**
     * Joins a row's field name and field info texts as they are shown on screen.
     */
    private static String row(RecyclerView rows, int i) {
        View row = rows.getChildAt(i);
        return ((TextView) row.findViewById(R.id.field_name)).getText() + ": "
                + ((TextView) row.findViewById(R.id.field_info)).getText();
    }

    /** Answers the dialog on top. */
    static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs what the button's handler posted, so the next dialog or
        // started activity is in place before the caller goes on.
        ShadowLooper.idleMainLooper();
    }
}
