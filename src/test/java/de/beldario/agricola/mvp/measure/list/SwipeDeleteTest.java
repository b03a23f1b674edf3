/*
 * Drives the all-measures list through Robolectric against the fixture's server. It signs in and
 * syncs, swipes a synced row open, taps delete, then waits for the row to leave the screen and the
 * measure to leave the server. A second pass deletes a measure created only on the phone, runs a
 * full sync by hand and checks that neither the server nor the local store holds it afterwards.
 * Row lookup, swiping and server reads come from MeasureRows, whose row helper returns null when
 * no shown row carries the name.
 */
package de.beldario.agricola.mvp.measure.list;

import static de.beldario.agricola.mvp.measure.list.MeasureRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.measure.editor.NewMeasureEditor;
import de.beldario.agricola.service.ResponseStatus;

/** A swiped row deletes its measure: off the list at once, off the server after the sync. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDeleteTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void swipeDeletesMeasure() throws Exception {
        app.signInAndSync();
        AllMeasuresListActivity list = open(AllMeasuresListActivity.class, new Intent());
        // Status 1 confirms the herbicide measure arrived with the first sync; statusOnServer
        // gives -1 only once the server no longer lists it.
        assertEquals(1, statusOnServer(app.server, HERBIZID));

        swipe(row(list, "Herbizid Am Bach"));
        // The row is fetched again after the swipe because row re-runs shown, which idles the main
        // looper and can rebind the views.
        row(list, "Herbizid Am Bach").findViewById(R.id.swipeDeleteMeasure).performClick();
        // After the deletion only the fertilising row under its pending header may remain, so the
        // list must equal exactly this one entry.
        AppFixture.await(() -> shown(list).equals(Arrays.asList("[Anstehend] KAS 1. Gabe")), "the row gone");
        AppFixture.await(() -> statusOnServer(app.server, HERBIZID) == -1, "the measure gone from the server");

        // One made on the phone and never synced goes without reaching the server.
        NewMeasureEditor phone = AppFixture.phoneMeasure();
        // A fresh list activity is opened so that the measure just made on the phone is among the
        // loaded rows.
        AllMeasuresListActivity again = open(AllMeasuresListActivity.class, new Intent());
        swipe(row(again, phone.getName()));
        row(again, phone.getName()).findViewById(R.id.swipeDeleteMeasure).performClick();
        // A one-slot array holds the callback's status because a lambda can only capture
        // effectively final locals; a non-null slot marks the sync as finished.
        ResponseStatus[] synced = new ResponseStatus[1];
        AgricolaApplication.instance.synchronizationTrigger.fullSync(status -> synced[0] = status);
        AppFixture.await(() -> synced[0] != null, "a sync after it");
        assertNull(onServer(app.server, phone.getUid()));
        assertNull(EntityHelper.byUID(Measure.class, phone.getUid()));
    }
}
