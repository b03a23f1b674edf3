/*
 * Checks three measure lists against data changed on the fixture server before the first sync.
 * Each list is compared as shown entries, each a bracketed status header followed by the measure
 * name. The full list holds both measures, a cultivation's list only the measures on that field,
 * and the open list only the one not yet begun. Tapping a name starts the editor with the
 * measure's uid, and the cultivation list's link starts a navigation intent to the field's centre.
 */
package de.beldario.agricola.mvp.measure.list;

import static de.beldario.agricola.mvp.measure.list.MeasureRows.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.util.QueryHelper;

/** The measure lists, with sticky headers by status; one cultivation's list; the open list. */
@RunWith(RobolectricTestRunner.class)
public class MeasureListsTest {

    /**
     * Cultivation uids of the two fields, passed as CULTIVATION_UID extras.
     */
    private static final String AM_BACH = "9e91f0fe-a7ab-5a38-9463-a7fba62fb5d4";
    private static final String LANGE_BREITE = "911afb38-489d-54ec-a181-7807727a9d39";

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void listsShowTheirMeasuresUnderStatusHeaders() throws Exception {
        // On the server the fertilising is paused (status 2) before the phone syncs.
        JsonObject kas = onServer(app.server, KAS);
        // The fourth attribute of the server entity is overwritten in place, and the entity is
        // then put back for the test user.
        kas.getAsJsonArray("attributes").get(3).getAsJsonObject().addProperty("value", 2);
        app.server.putMeasure(ANNA, kas);
        // Syncing after the change means the phone stores the measure as already paused.
        app.signInAndSync();

        AllMeasuresListActivity all = open(AllMeasuresListActivity.class, new Intent());
        assertEquals(Arrays.asList("[Anstehend] Herbizid Am Bach", "[Pausiert] KAS 1. Gabe"), shown(all));
        // The click goes to the name view of the row found by its text.
        row(all, "KAS 1. Gabe").findViewById(R.id.field_name).performClick();
        Intent editor = shadowOf(all).getNextStartedActivity();
        assertEquals(CreateMeasureActivity.class.getName(), editor.getComponent().getClassName());
        // The editor learns which measure to load through MEASURE_UID.
        assertEquals(KAS, editor.getStringExtra("MEASURE_UID"));

        // One cultivation's list holds only its own measures; its link hands on to a maps app.
        CultivationMeasureListActivity amBach = open(CultivationMeasureListActivity.class,
                new Intent().putExtra("CULTIVATION_UID", AM_BACH));
        assertEquals(Arrays.asList("[Anstehend] Herbizid Am Bach"), shown(amBach));
        amBach.findViewById(R.id.naviLink).performClick();
        Intent navigation = shadowOf(amBach).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The intent is bound to a single package rather than left open to any app that handles
        // the data.
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        com.google.android.gms.maps.model.LatLng center = QueryHelper.byUID(Cultivation.class, AM_BACH).getCenter();
        // The coordinates come from the cultivation's centre, joined as latitude,longitude after
        // the q= parameter.
        assertEquals("google.navigation:q=" + center.latitude + "," + center.longitude, navigation.getDataString());
        assertEquals(Arrays.asList("[Pausiert] KAS 1. Gabe"), shown(open(CultivationMeasureListActivity.class,
                new Intent().putExtra("CULTIVATION_UID", LANGE_BREITE))));

        // The open list holds only measures not yet begun.
        assertEquals(Arrays.asList("[Anstehend] Herbizid Am Bach"), shown(open(OpenMeasuresListActivity.class, new Intent())));
    }
}
