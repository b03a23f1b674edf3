package de.beldario.agricola.custom.navigation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.mvp.map.MapsActivity;

/** An account without the "write" permission finds no "new measure" in the left drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReadOnlyDrawerTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void readOnlyAccountSeesNoNewMeasure() throws Exception {
        // Replaces anna's permission list with an empty JSON array. This must come before
        // signInAndSync so the account the app reads has no permissions.
        app.server.user("anna").add("permissions", new JsonArray());
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();

        // Shows the drawer is built, so the null below means a missing entry rather than an empty
        // list.
        assertNotNull(DrawerNavigationTest.entry(maps, R.id.left_drawer, R.string.alle_massnahmen));
        assertNull(DrawerNavigationTest.entry(maps, R.id.left_drawer, R.string.neuemassnahme));
    }
}
