/*
 * Builds the splash screen and checks that its version text equals the versionName string
 * resource. It then advances the main looper by two seconds and expects the next started activity
 * to be the initializer.
 */
package de.beldario.agricola.mvp.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import de.beldario.agricola.R;
import de.beldario.agricola.mvp.initialize.InitializerActivity;

/** The launcher shows the version, then opens the initializer after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsVersionThenOpensInitializer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(R.id.versiontext);
        assertEquals(splash.getString(R.string.versionName), version.getText().toString());

        // Advancing the clock by 2 s lets the delayed start run, so its intent is available to the
        // shadow below.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InitializerActivity.class.getName(), next.getComponent().getClassName());
    }
}
