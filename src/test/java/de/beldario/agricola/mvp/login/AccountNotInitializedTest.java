/*
 * Sets the test user's status to 0 on the server, signs in, and accepts the notice screen. The map
 * must then open, with all six cultivations of the account stored.
 */
package de.beldario.agricola.mvp.login;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.mvp.AccountNotInitializedActivity;
import de.beldario.agricola.mvp.map.MapsActivity;

/** Status 0: the sign-in shows the not-initialised notice, whose accept lets the sync go on. */
@RunWith(RobolectricTestRunner.class)
public class AccountNotInitializedTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void acceptOnNoticeGoesOnToMap() throws Exception {
        // Set before the initializer and sign-in run, so the sign-in already sees status 0.
        app.server.setStatus("anna", 0);
        app.startInitializer();
        app.signIn(app.open(LoginActivity.class).get());
        app.open(AccountNotInitializedActivity.class).get().findViewById(R.id.accept).performClick();
        app.awaitStarted(MapsActivity.class);
        // Counts every cultivation stored, across harvest years, while the map draws only the
        // current year's three.
        assertEquals(6, SugarRecord.count(Cultivation.class));
    }
}
