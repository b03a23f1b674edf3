/*
 * Turns on the server's session limit for the test user and signs in. The login screen must then
 * show the limit dialog, keep its button enabled, and store no account.
 */
package de.beldario.agricola.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.Properties;

/** Session limit: A1 answers with x-failure-reason, and the login screen shows the limit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SessionLimitTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void sessionLimitShowsDialog() throws Exception {
        // Set before the initializer starts, so the first sign-in already hits the limit.
        app.server.setSessionLimit("anna", true);
        app.startInitializer();
        LoginActivity login = app.open(LoginActivity.class).get();
        app.signIn(login);
        // The instanceof check waits for an androidx AlertDialog specifically; any other dialog
        // shown earlier does not count.
        AppFixture.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, "the session-limit dialog");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.login_hint_session_limit),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The button stays enabled, so the user can try again.
        assertTrue(login.findViewById(R.id.loginMainButton).isEnabled());
        // No account id is stored after a refused sign-in.
        assertNull(Properties.instance().getAccountId());
    }
}
