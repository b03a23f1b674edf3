package de.beldario.agricola.service.sync;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.service.ResponseStatus;

/** Sync result handling: a 401 refreshes and retries, then asks for a sign-in that resumes the sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncUnauthorizedTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void unauthorizedSyncEndsAtSignInAndFailedRefreshClearsTokens() throws Exception {
        app.signInAndSync();
        SynchronizationTrigger trigger = AgricolaApplication.instance.synchronizationTrigger;
        Properties properties = AgricolaApplication.instance.getProperties();

        // The server refuses every sync call: refresh, retry, then the sign-in screen.
        app.server.failSync(401);
        ResponseStatus[] result = new ResponseStatus[1];
        trigger.fullSync(status -> result[0] = status);
        LoginActivity login = app.open(LoginActivity.class).get();
        assertNull(result[0]);

        // Signing in resumes the waiting sync.
        app.server.failSync(0);
        app.signIn(login);
        AppFixture.await(() -> result[0] != null, "sync resumed after sign-in");
        assertTrue(result[0].isSuccessful());

        // A refresh the server rejects clears both tokens and asks for a sign-in.
        properties.setRefreshToken("expired");
        properties.save();
        trigger.fullSync(status -> result[0] = status);
        app.awaitStarted(LoginActivity.class);
        assertNull(properties.getToken());
        assertNull(properties.getRefreshToken());
    }
}
