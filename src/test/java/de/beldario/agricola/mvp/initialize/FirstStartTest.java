/*
 * Runs the first start as one flow. The initializer prepares the database and asks for
 * permissions, the server gains an entity of a type the app has no class for, and then sign-in and
 * a full sync follow. The map screen must then have a GPS service, the synced system revision,
 * crops, a valid harvest year and three drawn fields.
 */
package de.beldario.agricola.mvp.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.Revision;
import de.beldario.agricola.model.domain.Crop;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.util.Helper;

/** The first start goes from the initializer through sign-in and the full sync to the map. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void firstStartOpensMapWithAccountFields() throws Exception {
        InitializerActivity initializer = app.startInitializer();
        // The phone call permission must be among the permissions the initializer requested last.
        assertTrue(Arrays.asList(shadowOf(initializer).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        assertTrue(InitializerPresenter.Companion.getDB_READY());

        // The account also holds an entity of a type this app has no class for: the others still arrive.
        String account = "5cee63c9-8725-597b-8135-fb069cce8c4d";
        // The entity's type is Irrigation. The sync must get past it, because the later checks
        // need the rest of the account.
        app.server.putEntity(account, JsonParser.parseString("{id:'e3b0c442-98fc-4c14-9afb-f4c8996fb924',"
                + "entity:'Irrigation',partition:'" + account + "',attributes:[],relations:[]}").getAsJsonObject());
        app.signIn(app.open(LoginActivity.class).get());
        MapsActivity maps = app.open(MapsActivity.class).get();
        assertTrue(AgricolaApplication.instance.gpsServiceManager.getGpsService().isPresent());
        // The SYSTEM repository's revision must match the value the server reaches at the end of
        // the full sync.
        assertEquals(105L, Revision.getRepositoryRevision("SYSTEM"));
        assertTrue(Crop.count(Crop.class) > 0);
        // The current harvest year must be one of the years offered.
        assertTrue(Helper.getHarvestYearOptions().contains(Helper.getHarvestYear()));

        GoogleMap map = AppFixture.map(maps);
        // Fields are drawn asynchronously after the map is ready, so the test waits for them.
        AppFixture.await(() -> map.getPolygons().size() == 3, "the three fields drawn");
    }
}
