/*
 * Signs in through the fixture and opens the map from the intent signInAndSync returns. It then
 * clicks drawer rows and waits for the activity each one starts. The map stays the built activity
 * for all the navigation clicks; only the editor check opens a second screen and clicks that
 * screen's drawer.
 */
package de.beldario.agricola.custom.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.mvp.cultivation.CultivationsListActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.list.AllMeasuresListActivity;
import de.beldario.agricola.mvp.support.CallSupportActivity;
import de.beldario.agricola.mvp.support.LegalViewActivity;
import de.beldario.agricola.mvp.support.VersionViewActivity;

/** The drawer names the signed-in user; its entries open their screens; the measure editor vetoes leaving with unsaved changes. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void entriesOpenTheirScreensAndTheEditorVetoesLeaving() throws Exception {
        // The map is built from the returned intent, not with app.open, because signInAndSync has
        // already taken the map's start from the queue and open would wait for another.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        assertEquals("Anna Ackermann", ((TextView) maps.findViewById(R.id.loggedInUser)).getText().toString());
        assertEquals("Menü Mehr", ((TextView) maps.findViewById(R.id.burger)).getText() + " "
                + ((TextView) maps.findViewById(R.id.modul)).getText());

        // Each awaitStarted drains the started-activity queue and matches only starts it has not
        // yet seen, so every check needs its own click.
        entry(maps, R.id.left_drawer, R.string.anbauliste).performClick();
        app.awaitStarted(CultivationsListActivity.class);
        entry(maps, R.id.left_drawer, R.string.alle_massnahmen).performClick();
        assertEquals("ALL MEASURES", app.awaitStarted(AllMeasuresListActivity.class).getStringExtra("FILTERMODUS"));
        entry(maps, R.id.right_drawer, R.string.supportanrufen).performClick();
        app.awaitStarted(CallSupportActivity.class);
        entry(maps, R.id.right_drawer, R.string.legal).performClick();
        app.awaitStarted(LegalViewActivity.class);
        maps.findViewById(R.id.versionnumber).performClick();
        app.awaitStarted(VersionViewActivity.class);

        // A new measure counts as changed: once loaded, its editor keeps the user on it.
        entry(maps, R.id.left_drawer, R.string.neuemassnahme).performClick();
        CreateMeasureActivity editor = app.open(CreateMeasureActivity.class).get();
        AppFixture.await(() -> editor.getViewPager().getAdapter() != null, "measure loaded");
        entry(editor, R.id.left_drawer, R.string.alle_massnahmen).performClick();
        // The editor does not finish and starts nothing, which shows it held the click back.
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** The drawer row showing the given text, built by the list's adapter as the list shows it. */
    public static View entry(Activity activity, int list, int text) {
        // Asks the adapter for a new view of each row instead of reading the ListView's children,
        // so rows that are not laid out or are off screen are found too.
        ListView drawer = activity.findViewById(list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (activity.getString(text).equals(((TextView) row.findViewById(R.id.navigationItem)).getText().toString())) {
                return row;
            }
        }
        // Returns null when no row's label matches the string; callers use this null to assert
        // that an entry is missing.
        return null;
    }
}
