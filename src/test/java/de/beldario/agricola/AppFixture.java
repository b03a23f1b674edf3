package de.beldario.agricola;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;
import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.editor.NewMeasureEditor;
import de.beldario.agricola.service.tracking.GPSService;
import de.beldario.agricola.staging.CeresURL;
import server.CeresServer;

/**
 * Runs the app as a phone would, against the stand-in servers: a JUnit rule that starts a
 * CeresServer on loopback and points the app's settings at it; helpers drive the initializer,
 * play the browser on the login screen, and wait for the screens the app starts.
 * Use as {@code @Rule public AppFixture app = new AppFixture();} in a RobolectricTestRunner test.
 */
public class AppFixture extends ExternalResource {

    public CeresServer server;
    /** Every activity the app started so far, in order (taken from Robolectric's record). */
    public final List<Intent> started = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        server = new CeresServer();
        CeresURL.setServerURL(server.baseUrl());
        CeresURL.KEYCLOAK_BASE_URL = server.keycloakUrl();
        // Binding creates the GPS service, as Android would, and hands its binder to the caller.
        Application application = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(application, GPSService.class);
        IBinder binder = Robolectric.buildService(GPSService.class, bind).create().get().onBind(bind);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Opens the initializer as the splash screen does and answers its permission request. */
    public InitializerActivity startInitializer() {
        return answerPermissions(Robolectric.buildActivity(InitializerActivity.class).setup().get());
    }

    /** Grants what the initializer asked for and hands it the answer, as the system dialog would. */
    public static InitializerActivity answerPermissions(InitializerActivity initializer) {
        ShadowActivity.PermissionsRequest asked = shadowOf(initializer).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        initializer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return initializer;
    }

    /** Waits for the app to start the activity and opens it with the intent it was given. */
    public <T extends Activity> ActivityController<T> open(Class<T> activity) {
        Intent intent = awaitStarted(activity);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Waits until the app starts the activity; returns the intent. */
    public Intent awaitStarted(Class<? extends Activity> activity) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
                if (found[0] == null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, activity.getSimpleName() + " started (so far: " + started + ")");
        return found[0];
    }

    /** Plays the browser: taps the login button, follows the stand-in's auth page to its redirect. */
    public void signIn(LoginActivity login) throws Exception {
        login.findViewById(R.id.loginMainButton).performClick();
        WebView webView = login.findViewById(R.id.webView);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        Uri callback = Uri.parse(page.getHeaderField("Location"));
        page.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(callback));
    }

    /** The first start: initializer, permissions, sign-in, full sync; returns the started map's intent. */
    public Intent signInAndSync() throws Exception {
        startInitializer();
        signIn(open(LoginActivity.class).get());
        return awaitStarted(MapsActivity.class);
    }

    /** As signInAndSync, with the location permissions granted as tracking needs them. */
    public Intent signInAndSyncWithLocation() throws Exception {
        Intent map = signInAndSync();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return map;
    }

    /** A measure made on the phone in Am Bach, saved as the editor's save button does. */
    public static NewMeasureEditor phoneMeasure() {
        NewMeasureEditor editor = new NewMeasureEditor();
        editor.init();
        editor.setMeasureSubType(MeasureSubTypeHelper.getSubTypes(8).get(0));
        editor.addCultivation(EntityHelper.byUID(Cultivation.class, "9e91f0fe-a7ab-5a38-9463-a7fba62fb5d4"), true);
        editor.apply();
        return editor;
    }

    /** The map stand-in the map screen draws on, once it is ready. */
    public static GoogleMap map(MapsActivity maps) {
        GoogleMap[] map = new GoogleMap[1];
        maps.getMap(m -> map[0] = m);
        await(() -> map[0] != null, "the map ready");
        return map[0];
    }

    /** Runs the main looper until the condition holds, while background coroutines work (30 s at most). */
    public static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static WebResourceRequest request(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
