/*
 * Walks one account through three sync outcomes in order, sharing the trigger, the properties and
 * the local store between them. An empty permissions array on the fixture user, set before
 * sign-in, makes the account read-only. A sync failing with 500 is then retried after a
 * connectivity broadcast and only pulls. A 403 afterwards sends the app to sign-in with tokens and
 * local data gone.
 */
package de.beldario.agricola.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.measure.editor.NewMeasureEditor;
import de.beldario.agricola.service.ResponseStatus;

/**
 * Sync branches: a failed sync is retried when the network comes back; a read-only account pushes
 * nothing; a 403 wipes the account data and asks for a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncBranchesTest {

    @Rule
    public AppFixture app = new AppFixture();

    /**
     * PULLED is a measure the first sync brings down; MADE_ON_SERVER is added on the server only
     * before the retry.
     */
    private static final String PULLED = "3a8f69d6-88ef-536f-8317-93c04660ac1f";
    private static final String MADE_ON_SERVER = "7d0c2d57-1b8e-4c55-9d0b-5a3f0e2b6c11";

    @Test
    public void reconnectRetriesReadOnlyPushesNothingForbiddenWipesAccount() throws Exception {
        // Set before signInAndSync so the empty permissions already apply to the first sync.
        app.server.user("anna").add("permissions", new JsonArray());
        app.signInAndSync();
        Properties properties = AgricolaApplication.instance.getProperties();
        String account = properties.getAccountId();
        SynchronizationTrigger trigger = AgricolaApplication.instance.synchronizationTrigger;

        // Made before the failing sync so the read-only rule shows: the measure stays unpushed
        // through the retry.
        NewMeasureEditor editor = AppFixture.phoneMeasure();
        // A failed sync is retried once the network comes back; read-only, it only pulls.
        app.server.failSync(500);
        ResponseStatus[] result = new ResponseStatus[1];
        trigger.fullSync(status -> result[0] = status);
        AppFixture.await(() -> result[0] != null, "failed sync reported");
        assertEquals(500, result[0].getCode());
        // Code 0 switches the failure off again so the retry can succeed.
        app.server.failSync(0);
        JsonObject onServer = JsonParser.parseString("{id:'" + MADE_ON_SERVER + "',entity:'Tedding',"
                + "attributes:[{name:'name',value:'Wenden'},{name:'type',value:16}],steps:[]}").getAsJsonObject();
        app.server.putMeasure(account, onServer);
        // The broadcast signals the network is back; the wait needs both the new server measure
        // stored locally and an idle synchronizer, so the retry has fully ended.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppFixture.await(() -> EntityHelper.byUID(Measure.class, MADE_ON_SERVER) != null
                && !trigger.synchronizer.isActive(), "sync retried on reconnect");
        // Three server measures, with the phone measure still flagged as changed, show the retry
        // pulled without pushing.
        assertEquals(3, app.server.measures(account).size());
        assertTrue(EntityHelper.byUID(Measure.class, editor.getUid()).isChanged());

        assertTrue(EntityHelper.byUID(Measure.class, PULLED) != null);
        app.server.failSync(403);
        trigger.fullSync(status -> result[0] = status);
        // Awaiting the sign-in screen's start gives the 403 handling time to finish before the
        // wipe is checked.
        app.awaitStarted(LoginActivity.class);
        assertNull(properties.getToken());
        assertNull(properties.getRefreshToken());
        // No cultivations left shows the wipe clears reference data as well as measures.
        assertEquals(0, SugarRecord.count(Cultivation.class));
        assertNull(EntityHelper.byUID(Measure.class, editor.getUid()));
        assertNull(EntityHelper.byUID(Measure.class, PULLED));
    }
}
