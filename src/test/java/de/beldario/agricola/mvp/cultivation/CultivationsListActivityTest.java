/*
 * Drives the cultivation list end to end. A map screen is built first from a signed-in, synced
 * app, so its map and location are live. The list is then opened and checked after each search,
 * sort, pull-to-refresh and row tap. Row text is always read through shown, which idles the main
 * looper first, so each assertion sees the list after pending work has run. Before the pull, one
 * entity from the bundled accounts JSON is edited and put on the server. The up intent recorded by
 * UpShadow carries the distance tap over to the map screen, and a final sign-in without
 * permissions checks read-only mode.
 */
package de.beldario.agricola.mvp.cultivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.list.CultivationMeasureListActivity;
import de.beldario.agricola.util.Privilege;
import de.beldario.agricola.util.QueryHelper;

/** The cultivation list of the harvest year: search, sort, refresh, open, map; read-only. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CultivationsListActivityTest.UpShadow.class)
public class CultivationsListActivityTest {

    /**
     * Partition key of the test account; entity looks up entities under it, and putEntity stores
     * the edited one there.
     */
    private static final String ANNA = "5cee63c9-8725-597b-8135-fb069cce8c4d";
    /**
     * Id of the cultivation that is renamed on the server and later tapped; it must match the
     * CULTIVATION_UID extra and the map's camera target.
     */
    private static final String KIRCHACKER = "bb5aa57d-fd4c-589a-9ea3-7c0100222d96";

    @Rule
    public AppFixture app = new AppFixture();

    /** Robolectric's activity does not act on navigateUpTo; this records the up intent for the map below. */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        /**
         * Static, so the value outlives the activity instance: the distance tap sets it, and the
         * test reads it afterwards to feed the map screen's new intent.
         */
        static Intent up;

        @Implementation
        protected boolean navigateUpTo(Intent intent) {
            up = intent;
            // Returning true reports the up navigation as done, so the activity carries on as if
            // it had left.
            return true;
        }
    }

    @Test
    public void searchSortRefreshOpenAndMap() throws Exception {
        // Granted before the map screen is built, because the location simulated below is meant
        // for that screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup runs create, start and resume on the intent that signInAndSync returns. The
        // controller is kept so that the up intent can be delivered later with newIntent.
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup();
        GoogleMap map = AppFixture.map(maps.get());
        // Polygons appear only once the synced fields are drawn, so the later check that the map
        // was redrawn has a baseline.
        AppFixture.await(() -> !map.getPolygons().isEmpty(), "the map's fields");
        // The position lies near the fields, which makes the distance sort below put Kirchacker
        // first at 0.09 km.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.0035);
        fix.setLongitude(10.001);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the queued work on the main looper, so listeners have the simulated location before
        // the list opens.
        ShadowLooper.idleMainLooper();

        CultivationsListActivity list = Robolectric.buildActivity(CultivationsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.cultivationsListView);
        // Without an item animator, changed rows are swapped at once instead of animating, so the
        // children read right after a change are the new ones.
        rows.setItemAnimator(null);
        // Three is the number of cultivations in the current harvest year; the adapter fills
        // asynchronously, so the test waits for it.
        AppFixture.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, "three cultivations");
        // The default order is by name: Am Bach, Kirchacker, Lange Breite. The number sort below
        // gives 1-0, 2-0, 3-0 instead.
        assertEquals(Arrays.asList("1-0 Am Bach", "3-0 Kirchacker", "2-0 Lange Breite"), shown(rows));
        list.findViewById(R.id.sortNummer).performClick();
        assertEquals(Arrays.asList("1-0 Am Bach", "2-0 Lange Breite", "3-0 Kirchacker"), shown(rows));
        list.findViewById(R.id.sortDistance).performClick();
        assertEquals(Arrays.asList("3-0 Kirchacker", "1-0 Am Bach", "2-0 Lange Breite"), shown(rows));
        // The first row after the distance sort is the nearest field, and its distance is shown
        // with two decimals and a km suffix.
        assertEquals("0.09 km", ((TextView) rows.getChildAt(0).findViewById(R.id.field_distance)).getText().toString());
        SearchView search = list.findViewById(R.id.filterfooter);
        // With submit set to false, the filter still applies as the text changes, and it ignores
        // case: "lange" matches "Lange Breite".
        search.setQuery("lange", false);
        assertEquals(Arrays.asList("2-0 Lange Breite"), shown(rows));
        search.setQuery("", false);
        list.findViewById(R.id.sortCrop).performClick();
        // The crop sort puts a header row before each crop group. A header has no field_name view,
        // so shown reads its crop_name view instead.
        assertEquals(Arrays.asList("Silomais", "2-0 Lange Breite", "Winterraps", "3-0 Kirchacker"), shown(rows));
        // Three headers and three fields make six rows, so position 5 is the last one; scrolling
        // there brings the Winterweizen group into the window.
        rows.scrollToPosition(5); // the last crop lies below, where the user scrolls to
        List<String> end = shown(rows);
        assertEquals(Arrays.asList("Winterweizen", "1-0 Am Bach"), end.subList(end.size() - 2, end.size()));
        // The filter also matches crop names, and it keeps a header only for groups that still
        // have a matching row.
        search.setQuery("raps", false);
        assertEquals(Arrays.asList("Winterraps", "3-0 Kirchacker"), shown(rows));
        search.setQuery("", false);
        // Switching back to name order makes the refresh assertions below use the same order as
        // the start.
        list.findViewById(R.id.sortName).performClick();

        // Pulled down, the list syncs and shows the cultivation renamed on the server meanwhile (its
        // sowing date now unset), still filtered by the search.
        JsonObject kirchacker = entity(KIRCHACKER);
        // The test treats the first attribute as the name, and the list must pick up that change
        // after the sync.
        kirchacker.getAsJsonArray("attributes").get(0).getAsJsonObject().addProperty("value", "3-0 Kirchberg");
        for (JsonElement attribute : kirchacker.getAsJsonArray("attributes")) {
            if (attribute.getAsJsonObject().get("name").getAsString().equals("scheduledSowing")) {
                // A JSON null in scheduledSowing checks that the sync accepts an unset value.
                attribute.getAsJsonObject().add("value", JsonNull.INSTANCE);
            }
        }
        // From here on the server serves the edited entity, so the new name reaches the app only
        // through a sync.
        app.server.putEntity(ANNA, kirchacker);
        // The filter is set before the pull, so the refreshed list must still be filtered.
        search.setQuery("kirch", false);
        // Snapshot of the current polygon objects. The wait below takes a first polygon that is
        // missing from this list as proof that the map was redrawn.
        List<Polygon> drawn = map.getPolygons();
        // Robolectric draws no frames, so the pull's spinner animation never ends: its listener is called.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.cultivationSwipeRefreshLayout))).onRefresh();
        // The completed sync also redraws the map and fits all fields; the zoom below comes after it.
        AppFixture.await(() -> !map.getPolygons().isEmpty() && !drawn.contains(map.getPolygons().get(0)), "the map redrawn");
        // The rename arrives asynchronously, so the test waits for it before asserting the exact
        // filtered list.
        AppFixture.await(() -> shown(rows).contains("3-0 Kirchberg"), "the renamed cultivation");
        assertEquals(Arrays.asList("3-0 Kirchberg"), shown(rows));
        search.setQuery("", false);
        // Kirchberg sorts between Am Bach and Lange Breite, just as Kirchacker did, so row 1 is
        // still this cultivation.
        assertEquals(Arrays.asList("1-0 Am Bach", "3-0 Kirchberg", "2-0 Lange Breite"), shown(rows));

        // A row opens its cultivation's measures; the distance opens the map zoomed to it.
        rows.getChildAt(1).performClick();
        // Robolectric records the intent instead of starting the activity, so the list stays the
        // current screen for the distance tap.
        Intent measures = shadowOf(list).getNextStartedActivity();
        assertEquals(CultivationMeasureListActivity.class.getName(), measures.getComponent().getClassName());
        assertEquals(KIRCHACKER, measures.getStringExtra("CULTIVATION_UID"));
        // The distance tap ends in navigateUpTo, which UpShadow records. Passing that intent to
        // the map screen as a new intent makes it zoom to the field.
        rows.getChildAt(1).findViewById(R.id.field_distance).performClick();
        maps.newIntent(UpShadow.up);
        ShadowLooper.idleMainLooper();
        // The camera target must equal the cultivation's stored centre exactly.
        assertEquals(QueryHelper.byUID(Cultivation.class, KIRCHACKER).getCenter(), map.getCameraPosition().target);

        // Signed in again without the write permission, rows do not open.
        app.server.user("anna").add("permissions", new JsonArray());
        app.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Waits both for the read-only flag and for the list to show its three rows again after
        // the new sign-in.
        AppFixture.await(() -> Privilege.Companion.isReadOnly() && shown(rows).size() == 3, "read-only");
        rows.getChildAt(0).performClick();
        // No activity was recorded, so the tap opened nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Reads only the children currently attached, not the whole adapter, so rows outside the
     * window are missing until scrolled to. Each child is read from field_name, or from crop_name
     * for a header; a child with neither view would throw a NullPointerException.
     */
    private static List<String> shown(RecyclerView rows) {
        // Laid out in the activity's own window, a phone-sized one: only rows with room are shown.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.field_name);
            names.add((name != null ? name : (TextView) rows.getChildAt(i).findViewById(R.id.crop_name)).getText().toString());
        }
        return names;
    }

    /**
     * Parses the bundled accounts.json on each call, so the returned object is a fresh tree that
     * can be edited without touching the resource. Returns null if the id is not among the
     * account's entities.
     */
    private static JsonObject entity(String id) {
        JsonObject accounts = JsonParser.parseReader(new InputStreamReader(
                CultivationsListActivityTest.class.getResourceAsStream("/server/data/accounts.json"))).getAsJsonObject();
        for (JsonElement e : accounts.getAsJsonObject(ANNA).getAsJsonArray("entities")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
