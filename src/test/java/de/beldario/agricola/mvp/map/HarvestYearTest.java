/*
 * Switches the harvest year on the map screen and identifies each year's fields by their set of
 * stroke colours. The year label's dialog goes to 2025, and the drawer spinner goes back to 2026.
 * While tracking, a click on the label must open no dialog and leave the year as it is. Last, the
 * 2025 cultivations are deleted so one year remains, and the drawer must hide its spinner and show
 * the year as text. mapOf waits for three polygons before any check.
 */
package de.beldario.agricola.mvp.map;

import static de.beldario.agricola.mvp.map.MapFieldsTest.CROPS_2026;
import static de.beldario.agricola.mvp.map.MapFieldsTest.mapOf;
import static de.beldario.agricola.mvp.map.MapFieldsTest.strokes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.util.Helper;

/** The harvest year changes from the map's dialog and the drawer's spinner; not while tracking, nor with one year. */
@RunWith(RobolectricTestRunner.class)
public class HarvestYearTest {

    /** Crop colours of anna's fields in 2025: Zuckerrüben (no colour of its own), Wintergerste, Winterweizen. */
    static final Set<Integer> CROPS_2025 = Set.of(0xFF00A8FF, 0xFFCFBC84, 0xFFFFE6B3);

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void yearChangesFromDialogAndDrawerButNotWhileTracking() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        GoogleMap map = mapOf(maps);
        TextView yearSwitch = maps.findViewById(R.id.harvestYearSwitch);
        // The session starts in 2026.
        assertEquals("2026", yearSwitch.getText().toString());

        yearSwitch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Item 0 of the list leads to 2025 once OK is clicked, as the assertions below require.
        shadowOf((ListView) dialog.findViewById(R.id.harvestYearDialogSelect)).performItemClick(0);
        dialog.findViewById(R.id.harvestYearOk).performClick();
        // Both years share 0xFFFFE6B3 and 0xFF00A8FF, so only whole-set equality tells them apart:
        // 0xFFCFBC84 for 2025 against 0xFFDDFF6E for 2026.
        AppFixture.await(() -> strokes(map).equals(CROPS_2025), "2025 fields drawn");
        assertEquals("2025", yearSwitch.getText().toString());
        // The chosen year is also saved in the Properties record, not only shown.
        assertEquals(2025, SugarRecord.first(Properties.class).getHarvestYear());

        Spinner drawerYears = maps.findViewById(R.id.harvestYearSelect);
        // Spinner position 1 is 2026, in the same order as the dialog, where item 0 was 2025.
        drawerYears.setSelection(1);
        AppFixture.await(() -> strokes(map).equals(CROPS_2026), "2026 fields drawn");
        assertEquals("2026", yearSwitch.getText().toString());

        // Both location permissions are granted before tracking starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        maps.findViewById(R.id.startTrackingButton).performClick();
        // Whether this dialog appears depends on the real current year, so it is confirmed only if
        // shown, letting tracking start either way.
        AlertDialog otherYear = ShadowAlertDialog.getLatestAlertDialog(); // asked when 2026 is not the current year
        if (otherYear != null) {
            otherYear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The spinner is locked asynchronously once tracking runs.
        AppFixture.await(() -> !drawerYears.isEnabled(), "drawer's years locked while tracking");
        Dialog before = ShadowDialog.getLatestDialog();
        yearSwitch.performClick();
        // The same latest dialog as before means the label click opened no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(2026, Helper.getHarvestYear());

        // Deleting by the YEAR column leaves only 2026 cultivations, so one year option remains.
        SugarRecord.deleteAll(Cultivation.class, "YEAR = 2025");
        // The drawer is opened after the delete, so its year controls are checked against the
        // reduced data.
        maps.findViewById(R.id.burger).performClick();
        assertEquals(View.GONE, drawerYears.getVisibility()); // one year left: shown, not offered
        assertEquals("2026", ((TextView) maps.findViewById(R.id.harvestYearText)).getText().toString());
    }
}
