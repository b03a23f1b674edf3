package de.beldario.agricola.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.util.CompanyScopeUtility;

/**
 * The company chooser switches the server URLs; the sign-in stores the account and tokens
 * the stand-in issued; another account's sign-in wipes the old data and restarts the initializer.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void signInStoresIssuedAccountAndAnotherAccountReplacesIt() throws Exception {
        app.startInitializer();
        LoginActivity login = app.open(LoginActivity.class).get();
        chooseCompany(login, R.id.company_aag);
        assertEquals("https://ceres-alt.example/", CompanyScopeUtility.Companion.resolveCeresURL());
        assertTrue(CompanyScopeUtility.Companion.resolveKeycloakURL().startsWith("https://auth-alt.example/"));
        chooseCompany(login, R.id.company_next);
        assertEquals(app.server.keycloakUrl(), CompanyScopeUtility.Companion.resolveKeycloakURL());

        app.signIn(login);
        app.awaitStarted(MapsActivity.class);
        JsonObject anna = app.server.user("anna");
        Properties properties = Properties.instance();
        assertEquals(anna.get("accountId").getAsString(), properties.getAccountId());
        assertEquals(anna.get("id").getAsString(), properties.getIdentity());
        assertEquals(anna.get("accountId"), accountInfo(properties.getToken()).get("accountId"));
        assertEquals(6, SugarRecord.count(Cultivation.class));

        // The tokens are lost (as after a failed refresh) and bernd signs in on the next sync.
        properties.setToken(null);
        properties.setRefreshToken(null);
        properties.save();
        app.server.setNextUser("bernd");
        AgricolaApplication.instance.synchronizationTrigger.fullSync();
        app.signIn(app.open(LoginActivity.class).get());
        // The restarted initializer finds no measure partition, resets the login and asks again.
        app.open(InitializerActivity.class);
        app.signIn(app.open(LoginActivity.class).get());
        app.awaitStarted(MapsActivity.class);
        assertEquals(app.server.user("bernd").get("accountId").getAsString(), Properties.instance().getAccountId());
        assertEquals(4, SugarRecord.count(Cultivation.class));
    }

    private static void chooseCompany(LoginActivity login, int button) {
        login.findViewById(R.id.settingsButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** A1 as the app calls it, to show the stored token is one the stand-in issued. */
    private JsonObject accountInfo(String token) throws Exception {
        HttpURLConnection a1 = (HttpURLConnection) new URL(app.server.baseUrl() + "sync/authentication/account").openConnection();
        a1.setRequestProperty("Authorization", "Bearer " + token);
        return JsonParser.parseReader(new InputStreamReader(a1.getInputStream())).getAsJsonObject();
    }
}
