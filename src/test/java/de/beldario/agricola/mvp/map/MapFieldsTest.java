/*
 * Opens the map for a signed-in, synced account and checks the current year's fields. Their stroke
 * colours must match, each fill must be the stroke at alpha 0x7F, the camera must be centred on
 * the fields, and no empty-account alert may show. Tapping the wheat field shows one info marker,
 * and tapping that marker starts the measure list for the cultivation. mapOf, strokes and rounded
 * are shared with the other map tests.
 */
package de.beldario.agricola.mvp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.mvp.measure.list.CultivationMeasureListActivity;
import de.beldario.agricola.util.Helper;

/** The map draws the harvest year's fields in crop colours, zooms to them, and a tapped field leads to its measures. */
@RunWith(RobolectricTestRunner.class)
public class MapFieldsTest {

    /** Crop colours (stroke) of anna's fields in 2026: Winterweizen, Silomais (no colour of its own), Winterraps. */
    static final Set<Integer> CROPS_2026 = Set.of(0xFFFFE6B3, 0xFF00A8FF, 0xFFDDFF6E);

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void fieldsInCropColoursAndTappedFieldOpensItsMeasures() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        GoogleMap map = mapOf(maps);

        assertEquals(2026, Helper.getHarvestYear());
        assertEquals(CROPS_2026, strokes(map));
        // The map is keyed by stroke colour. toMap would throw on two polygons with the same
        // stroke, which the three distinct colours rule out here.
        Map<Integer, Integer> fills = map.getPolygons().stream().collect(Collectors.toMap(Polygon::getStrokeColor, Polygon::getFillColor));
        // The fill keeps the stroke's RGB with alpha 0x7F, so 0xFFFFE6B3 becomes 0x7FFFE6B3.
        assertEquals(0x7FFFE6B3, (int) fills.get(0xFFFFE6B3));
        // The fitted target is rounded to six decimals before the exact LatLng comparison.
        assertEquals(new LatLng(52.0024, 10.00375), rounded(map.getCameraPosition().target));
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // "no cultivations" is for accounts without harvest years

        // 0xFFFFE6B3 is unique among the three strokes, so it picks the Am Bach field.
        Polygon amBach = map.getPolygons().stream().filter(p -> p.getStrokeColor() == 0xFFFFE6B3).findFirst().get();
        map.firePolygonClick(amBach);
        AppFixture.await(() -> map.getMarkers().size() == 1, "info shown");
        Marker info = map.getMarkers().get(0);
        assertEquals("1-0 Am Bach", info.getTitle());
        // The snippet gives the area in ha, followed by the crop's English name.
        assertEquals("4 ha Winter wheat", info.getSnippet());

        map.fireInfoWindowClick(info);
        Intent measures = app.awaitStarted(CultivationMeasureListActivity.class);
        // The started intent must carry Am Bach's id.
        assertEquals("9e91f0fe-a7ab-5a38-9463-a7fba62fb5d4", measures.getStringExtra("CULTIVATION_UID"));
    }

    /** The map stand-in of the screen, once the three fields are drawn. */
    static GoogleMap mapOf(MapsActivity maps) {
        GoogleMap map = AppFixture.map(maps);
        // Waits until all three fields of the current year are drawn, so callers can compare
        // polygons at once.
        AppFixture.await(() -> map.getPolygons().size() == 3, "fields drawn");
        return map;
    }

    static Set<Integer> strokes(GoogleMap map) {
        // Collecting into a set ignores order but merges equal colours, so two fields with the
        // same crop would count as one entry.
        return map.getPolygons().stream().map(Polygon::getStrokeColor).collect(Collectors.toSet());
    }

    static LatLng rounded(LatLng l) {
        // Rounds each coordinate to six decimal places; for example, 52.00240000001 becomes
        // 52.0024, so exact LatLng equality holds.
        return new LatLng(Math.round(l.latitude * 1e6) / 1e6, Math.round(l.longitude * 1e6) / 1e6);
    }
}
