package de.beldario.agricola.service.tracking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import de.beldario.agricola.util.Helper;

/**
 * Test clock for tracking sessions: Helper's wall-clock readings follow Robolectric's SystemClock
 * (which idling the looper advances), starting from the real time; fixes go to the GPS provider.
 * Use with {@code @Config(instrumentedPackages = "de.beldario.agricola.util.Helper", shadows = TrackingClock.class)}.
 */
@Implements(Helper.class)
public class TrackingClock {

    private static final long BASE = System.currentTimeMillis() / 1000 * 1000;
    private static long origin;

    @Implementation
    public static String formatUDmNow() {
        return format(SystemClock.uptimeMillis());
    }

    @Implementation
    public static String getSecondsSince1970() {
        return "" + (BASE + SystemClock.uptimeMillis()) / 1000;
    }

    @Implementation
    public static double getSecondsSince1970asDouble() {
        return (BASE + SystemClock.uptimeMillis()) / 1000.0;
    }

    private static String format(long uptimeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(BASE + uptimeMillis));
    }

    /** Second 0 of a session is the next full second. */
    public static void startSession() {
        origin = (SystemClock.uptimeMillis() / 1000 + 1) * 1000;
        at(0);
    }

    /** Lets the clock run to the given second of the session. */
    public static void at(int second) {
        long wait = origin + second * 1000L - SystemClock.uptimeMillis();
        if (wait > 0) {
            ShadowLooper.idleMainLooper(wait, TimeUnit.MILLISECONDS);
        }
    }

    /** The app's time stamp at the given second of the session. */
    public static String stamp(int second) {
        return format(origin + second * 1000L);
    }

    /** Feeds a GPS fix now. */
    public static void fix(double latitude, double longitude) {
        fix(latitude, longitude, 5);
    }

    public static void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(BASE + SystemClock.uptimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }
}
