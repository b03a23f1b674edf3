/*
 * Checks the follow-position button. After it, each simulated GPS position moves the camera there
 * at zoom 18, until a touch on the map stops the following. The home button then returns the
 * camera to the target it had when the fields were first fitted. feed delivers each position
 * through the platform's location manager and waits for the position circle, so every camera check
 * runs after the app has handled that location.
 */
package de.beldario.agricola.mvp.map;

import static de.beldario.agricola.mvp.map.MapFieldsTest.mapOf;
import static de.beldario.agricola.mvp.map.MapFieldsTest.rounded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;

/** "follow position" keeps the camera on the fixes until the map is touched; "home" shows all fields. */
@RunWith(RobolectricTestRunner.class)
public class MapPositionTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void followKeepsCameraOnFixUntilMapTouchedAndHomeShowsAllFields() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        // Granted after setup but before follow is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        GoogleMap map = mapOf(maps);
        // The target captured after the first fit to the fields is what home must restore later.
        LatLng home = map.getCameraPosition().target;

        maps.findViewById(R.id.followPosition).performClick();
        LatLng fix = new LatLng(52.0009, 10.0015);
        feed(map, fix);
        assertEquals(fix, map.getCameraPosition().target);
        // The delta of 0 demands zoom 18 exactly.
        assertEquals(18f, map.getCameraPosition().zoom, 0f);

        // The touch is dispatched to the parent of the map fragment's view.
        View mapView = (View) maps.getFragmentManager().findFragmentById(R.id.map).getView().getParent();
        // A single ACTION_DOWN at (5, 5) is enough to stop following, as the next assertion shows.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        feed(map, new LatLng(52.0039, 10.0013));
        // The new position is shown, but the camera stays on the first one.
        assertEquals(fix, map.getCameraPosition().target);

        assertNotNull(((ImageView) maps.findViewById(R.id.home)).getDrawable());
        maps.findViewById(R.id.home).performClick();
        ShadowLooper.idleMainLooper();
        // Must equal the earlier fitted target exactly.
        assertEquals(home, map.getCameraPosition().target);
        assertEquals(new LatLng(52.0024, 10.00375), rounded(home));
    }

    /** A GPS fix, a second after the last one; waits until the map shows it as the position. */
    private static void feed(GoogleMap map, LatLng at) {
        // Advancing the main looper's clock by two seconds first gives each location a later
        // elapsed time than the one before.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at.latitude);
        fix.setLongitude(at.longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Taken from the same clock that was just advanced, so successive locations carry
        // increasing times.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        // Compares the circle's centre with the exact LatLng that was fed in.
        AppFixture.await(() -> map.getCircles().stream().anyMatch(c -> c.getCenter().equals(at)), "position " + at + " shown");
    }
}
