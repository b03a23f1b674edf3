/*
 * Works from the map's right drawer. It deletes the account, then tries to log out while an
 * unsynced phone measure exists, which must be refused. After a sync it logs out for real. The
 * order matters: the refusal can only be seen before the full sync, and the tokens are read before
 * logoff clears them. The end checks that the server got both logoff calls, the initializer
 * restarts with a cleared task, and local tokens, measures and cultivations are gone.
 */
package de.beldario.agricola.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static de.beldario.agricola.custom.navigation.DrawerNavigationTest.entry;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.editor.NewMeasureEditor;
import de.beldario.agricola.service.ResponseStatus;

/** Delete account, then log out, both from the right drawer of the map. */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void deleteAccountThenLogoffRefusedWhileUnsyncedThenWipesData() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        Properties properties = AgricolaApplication.instance.getProperties();
        // Read now, because the server records deleted accounts by identity.
        String identity = properties.getIdentity();

        // The confirm sends the delete for the signed-in identity.
        entry(maps, R.id.right_drawer, R.string.delete_account).performClick();
        app.open(DeleteAccountActivity.class).get().findViewById(R.id.deleteaccountok).performClick();
        // The delete runs asynchronously, so await polls until the server has recorded it.
        AppFixture.await(() -> app.server.deletedAccounts().contains(identity), "account deleted");

        // A measure made on the phone and not yet synced blocks the logout.
        NewMeasureEditor editor = AppFixture.phoneMeasure();
        // An idle synchronizer rules out a running sync as the cause of the refusal.
        assertFalse(AgricolaApplication.instance.synchronizationTrigger.synchronizer.isActive());
        entry(maps, R.id.right_drawer, R.string.logout).performClick();
        AlertDialog refusal = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(maps.getString(R.string.logoffNotPossibleHeader), shadowOf(refusal).getTitle().toString());
        // Nothing was started, so the logoff screen did not open.
        assertNull(shadowOf(maps).getNextStartedActivity());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda store the status; a non-null entry means the sync
        // callback ran.
        ResponseStatus[] synced = new ResponseStatus[1];
        AgricolaApplication.instance.synchronizationTrigger.fullSync(status -> synced[0] = status);
        AppFixture.await(() -> synced[0] != null, "sync finished");

        // Synced: the entry opens the logoff screen, which asks; confirming logs off everywhere.
        String token = properties.getToken(), refresh = properties.getRefreshToken();
        entry(maps, R.id.right_drawer, R.string.logout).performClick();
        LogoffActivity logoff = app.open(LogoffActivity.class).get();
        // The confirmation dialog comes from LogoffActivity itself, not from the drawer.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(logoff.getString(R.string.ausloggen), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent initializer = app.awaitStarted(InitializerActivity.class);

        // The clear-task bit removes the earlier screens, so back cannot return to the map.
        assertTrue((initializer.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The access token must reach the logoff endpoint, and the refresh token the logout
        // endpoint.
        assertTrue(app.server.logoffs().contains(token));
        assertTrue(app.server.logouts().contains(refresh));
        assertNull(properties.getToken());
        assertNull(properties.getAccountId());
        // Deleted locally, even though it was synced before logoff.
        assertNull(EntityHelper.byUID(Measure.class, editor.getUid()));
        assertEquals(0, Cultivation.count(Cultivation.class));
    }
}
