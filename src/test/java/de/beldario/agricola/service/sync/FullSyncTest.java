/*
 * Runs one full sync after placing an unsynced measure on the phone and a new measure on the
 * fixture server, then checks both directions. The phone measure must reach the server and lose
 * its changed flag, and the server measure must be stored locally with its name, multi-line
 * comment and step cultivation. The map screen, built before the sync, must then show the
 * refreshed last-sync time. Finally the phone measure is deleted through the list adapter's delete
 * action, and the test waits until both server and local store have dropped it.
 */
package de.beldario.agricola.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.MetaData;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.list.AllMeasuresListActivity;
import de.beldario.agricola.mvp.measure.editor.NewMeasureEditor;
import de.beldario.agricola.service.ResponseStatus;
import de.beldario.agricola.util.Helper;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** A full sync pushes a measure made on the phone and pulls one made on the server. */
@RunWith(RobolectricTestRunner.class)
public class FullSyncTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void fullSyncCarriesMeasuresBothWaysAndShowsTheTimeInTheDrawer() throws Exception {
        // signInAndSync returns the intent that opens the map, reused below to build the map
        // activity.
        Intent map = app.signInAndSync();
        String account = AgricolaApplication.instance.getProperties().getAccountId();
        MetaData old = MetaData.instance();
        // An old value is saved first, so a different value after the sync proves the sync wrote a
        // new time.
        old.setLast_sync("01.01.2000 00:00");
        old.save();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();

        // On the phone: the editor CreateMeasureActivity uses, saved as its save button does.
        NewMeasureEditor editor = AppFixture.phoneMeasure();
        String phoneUid = editor.getUid();
        // The changed flag marks the measure as not yet pushed; the sync below must clear it.
        assertTrue(EntityHelper.byUID(Measure.class, phoneUid).isChanged());

        // On the server: a MeasureTO as another device would post it.
        JsonObject serverMeasure = JsonParser.parseString("{id:'7d0c2d57-1b8e-4c55-9d0b-5a3f0e2b6c11',"
                + "entity:'Tedding',attributes:[{name:'name',value:'Wenden Kirchacker'},{name:'type',value:16},"
                + "{name:'status',value:1},{name:'start',value:'2026-06-02T08:00:00'},{name:'end',value:'2026-06-02T10:00:00'},"
                + "{name:'comment',value:'Wenden -- nach dem Regen\\nZeile 2'}],"
                + "steps:[{id:'0b6b1b0e-3f55-4c8e-8d55-2f1c3a9e7d21',cultivation:'bb5aa57d-fd4c-589a-9ea3-7c0100222d96',"
                + "attributes:[{name:'area',value:3.57}],resources:[]}]}").getAsJsonObject();
        app.server.putMeasure(account, serverMeasure);

        ResponseStatus[] result = new ResponseStatus[1];
        // A one-slot array holds the callback's status; a non-null slot ends the wait below.
        AgricolaApplication.instance.synchronizationTrigger.fullSync(status -> result[0] = status);
        AppFixture.await(() -> result[0] != null, "sync finished");

        assertTrue(result[0].isSuccessful());
        // The pushed phone measure is found by its id in the server's list for this account.
        assertTrue(app.server.measures(account).stream().anyMatch(m -> m.get("id").getAsString().equals(phoneUid)));
        assertFalse(EntityHelper.byUID(Measure.class, phoneUid).isChanged());
        Measure pulled = EntityHelper.byUID(Measure.class, "7d0c2d57-1b8e-4c55-9d0b-5a3f0e2b6c11");
        assertEquals("Wenden Kirchacker", pulled.getName());
        assertEquals("Wenden -- nach dem Regen\nZeile 2", pulled.getComment());
        // The step's cultivation id must resolve to a locally stored cultivation, whose name is
        // compared here.
        assertEquals("3-0 Kirchacker", pulled.getMeasureSteps().get(0).getCultivation().getName());
        TextView lastSync = maps.findViewById(R.id.lastSyncText);
        assertNotEquals("01.01.2000 00:00", Helper.getLastSync());
        // The drawer text is the lastsync string, a space, then Helper.getLastSync(), so matching
        // it shows the view took the new time.
        assertEquals(maps.getString(R.string.lastsync) + " " + Helper.getLastSync(), lastSync.getText().toString());

        // The delete swipe in the measure list marks it deleted and syncs: the server drops it.
        AllMeasuresListActivity list = Robolectric.buildActivity(AllMeasuresListActivity.class).setup().get();
        ExpandableStickyListHeadersListView rows = list.findViewById(R.id.stickyMeasureList);
        AppFixture.await(() -> rows.getAdapter() != null, "measure list loaded");
        StickyListHeadersAdapter adapter = rows.getAdapter();
        // Row views come straight from the adapter with no convertView, so every measure gets one
        // even if the list would not lay it out; only the row with the editor's name gets its
        // delete clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows.getWrappedList());
            if (((TextView) row.findViewById(R.id.field_name)).getText().toString().equals(editor.getName())) {
                row.findViewById(R.id.swipeDeleteMeasure).performClick();
            }
        }
        // The wait ends only once the server lists no entry with the phone id and the local lookup
        // also returns null.
        AppFixture.await(() -> app.server.measures(account).stream().noneMatch(m -> m.get("id").getAsString().equals(phoneUid))
                && EntityHelper.byUID(Measure.class, phoneUid) == null, "deletion synced");
    }
}
