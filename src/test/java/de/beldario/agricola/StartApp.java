/*
 * Walks through the app's first start screen by screen and prints each screen's visible text. Each
 * screen after the splash is built from the intent the previous one started, which the fixture
 * finds. The map is printed once its first polygons exist.
 */
package de.beldario.agricola;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.splash.SplashActivity;

/**
 * Starts the app from its launcher against the stand-in servers (README: mvn -q test -Dtest=StartApp)
 * and prints what each screen shows: splash, initializer, sign-in, map.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void start() throws Exception {
        show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Advances the paused main looper by two seconds so tasks the splash posted with a delay
        // of up to two seconds run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(AppFixture.answerPermissions(app.open(InitializerActivity.class).get()));
        LoginActivity login = app.open(LoginActivity.class).get();
        show(login);
        app.signIn(login);
        MapsActivity maps = app.open(MapsActivity.class).get();
        GoogleMap map = AppFixture.map(maps);
        // Fails after the fixture's 30 seconds if no field polygon appears.
        AppFixture.await(() -> !map.getPolygons().isEmpty(), "the fields drawn");
        show(maps);
        System.out.println("  fields drawn on the map: " + map.getPolygons().size());
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only shown, non-empty TextViews print, and buttons count because they extend TextView.
        // Children are visited depth-first, in their order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
