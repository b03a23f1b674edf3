/*
 * Checks that pausing ends the current field visit. With one fix in Am Bach at second 0, a pause
 * at 130 and a stop at 200 with no fix in between, the step must end at 130. Time and fixes come
 * from TrackingClock, and click and AM_BACH come from TrackingJourneyTest.
 */
package de.beldario.agricola.service.tracking;

import static de.beldario.agricola.service.tracking.TrackingClock.at;
import static de.beldario.agricola.service.tracking.TrackingClock.fix;
import static de.beldario.agricola.service.tracking.TrackingClock.stamp;
import static de.beldario.agricola.service.tracking.TrackingClock.startSession;
import static de.beldario.agricola.service.tracking.TrackingJourneyTest.AM_BACH;
import static de.beldario.agricola.service.tracking.TrackingJourneyTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.util.QueryHelper;

/** A pause and a stop without a fix between them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.beldario.agricola.util.Helper", shadows = TrackingClock.class)
public class TrackingPauseTest {

    @Rule
    public AppFixture app = new AppFixture();

    /** Starting keeps the map following; a pause closes the field visit, so a stop without a fix since adds no time to it. */
    @Test
    public void pauseClosesTheVisit() throws Exception {
        Intent mapIntent = app.signInAndSyncWithLocation();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, mapIntent).setup().get();
        View start = map.findViewById(R.id.startTrackingButton);
        // Follow mode is switched on before the start, so the memento check shows that starting
        // did not reset it.
        map.findViewById(R.id.followPosition).performClick();

        // Second 0 is set just before the start click, which makes stamp(130) the pause second.
        startSession();
        start.performClick();
        assertTrue(MapsPresenter.TRACKING_UI_STATE.getMapMemento().isFollow());
        Measure measure = MapsPresenter.CURRENT_TRACKING;
        fix(52.0009, 10.0015);                                 // in Am Bach
        // Waiting for the save point makes sure the fix at second 0 was handled before the clock
        // moves on.
        AppFixture.await(new File(map.getFilesDir(), "savepoint.json")::exists, "the save point");
        at(130);
        start.performClick();   // pause
        // 70 s pass while paused with no fix; they must not extend the visit.
        at(200);
        map.findViewById(R.id.stopTrackingButton).performClick();
        click(DialogInterface.BUTTON_POSITIVE);                // stop: yes
        click(DialogInterface.BUTTON_NEGATIVE);                // complete

        app.awaitStarted(CreateMeasureActivity.class);
        MeasureStep step = QueryHelper.byUID(Measure.class, measure.getUid()).getMeasureSteps().get(0);
        // The step ends at the pause (130), not at the stop second (200).
        assertEquals(AM_BACH + " " + stamp(130), step.getCultivation().getUid() + " " + step.getEnd());
    }
}
