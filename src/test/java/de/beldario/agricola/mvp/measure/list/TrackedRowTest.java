/*
 * Seeds the server with five copies of the fertilising measure so the list must scroll, starts
 * tracking the herbicide measure from its row, then reopens the list and scrolls until the tracked
 * row shows in a reused view. It swipes that row and taps delete, finish, the name and the action.
 * It then checks that no measure's status or deleted flag changed and that nothing was started.
 * The states helper reads the local copy of every measure the server lists, so the comparison
 * covers all of them.
 */
package de.beldario.agricola.mvp.measure.list;

import static de.beldario.agricola.mvp.measure.list.MeasureRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.service.tracking.PlannedMeasureTrackingTest;
import de.beldario.agricola.util.QueryHelper;

/**
 * The tracked measure's row opens, deletes and completes nothing, also when the list
 * shows it in a row view that showed another measure before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlannedMeasureTrackingTest.UpNavigation.class)
public class TrackedRowTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void trackedRowTapsChangeNothing() throws Exception {
        // The copies are taken from the server's fertilising measure before sign-in, so the first
        // sync pulls them all.
        JsonObject kas = onServer(app.server, KAS);
        // Five more fertilisings, planned before the herbicide, so that the list needs scrolling.
        for (int i = 2; i <= 6; i++) {
            JsonObject copy = kas.deepCopy();
            // Every id in the copy, nested step ids included, is replaced so each copy counts as a
            // distinct measure with its own steps.
            newIds(copy);
            // Index 0 gets a numbered name, for i = 3 "KAS 3. Gabe", and index 4 one common time
            // shared by all copies.
            copy.getAsJsonArray("attributes").get(0).getAsJsonObject().addProperty("value", "KAS " + i + ". Gabe");
            copy.getAsJsonArray("attributes").get(4).getAsJsonObject().addProperty("value", "2026-12-17T08:00:00");
            app.server.putMeasure(ANNA, copy);
        }
        app.signInAndSyncWithLocation();
        AllMeasuresListActivity list = open(AllMeasuresListActivity.class, new Intent());
        row(list, "Herbizid Am Bach").findViewById(R.id.field_action).performClick();
        // The map screen is built from the intent awaitStarted captured after tapping the action,
        // completing the launch that tap asked for.
        Robolectric.buildActivity(MapsActivity.class, app.awaitStarted(MapsActivity.class)).setup();

        // The tracked measure is now last; scrolling down shows it in a view of a row scrolled off.
        AllMeasuresListActivity again = open(AllMeasuresListActivity.class, new Intent());
        // Null proves the tracked row is off screen at first, so finding it after scrolling means
        // a view was laid out for it anew.
        assertNull(row(again, "Herbizid Am Bach"));
        ListView rows = rows(again);
        // Two scrolls of a full list height each move far enough down that the last row, the
        // tracked one, gets laid out.
        rows.scrollListBy(rows.getHeight());
        rows.scrollListBy(rows.getHeight());
        // The snapshot is taken after scrolling and before any tap, so a change from any of the
        // four taps would break the equality below.
        Map<String, String> before = states();
        View tracked = row(again, "Herbizid Am Bach");
        swipe(tracked);
        tracked.findViewById(R.id.swipeDeleteMeasure).performClick();
        tracked.findViewById(R.id.swipeFinishMeasure).performClick();
        tracked.findViewById(R.id.field_name).performClick();
        tracked.findViewById(R.id.field_action).performClick();
        assertEquals(before, states());
        // No started activity means neither the name tap nor the action tap opened another screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Walks the JSON tree depth-first: arrays recurse into each element, objects get a fresh
     * random UUID wherever they have an id key and then recurse into every value, and primitives
     * are left alone.
     */
    private static void newIds(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(TrackedRowTest::newIds);
        } else if (element.isJsonObject()) {
            if (element.getAsJsonObject().has("id")) {
                element.getAsJsonObject().addProperty("id", UUID.randomUUID().toString());
            }
            element.getAsJsonObject().entrySet().forEach(e -> newIds(e.getValue()));
        }
    }

    /** Each measure's status and deleted flag, by name. */
    private Map<String, String> states() {
        Map<String, String> states = new TreeMap<>();
        for (JsonObject measure : app.server.measures(ANNA)) {
            // local is dereferenced directly, so every server measure must exist locally; the
            // value joins status and flag, for example "1 false".
            Measure local = QueryHelper.byUID(Measure.class, measure.get("id").getAsString());
            states.put(local.getName(), local.getStatus() + " " + local.isDeleted());
        }
        return states;
    }
}
