/*
 * Walks through the location permission requests started from the map's start button, answering
 * each one through the shadow activity and onRequestPermissionsResult. A denied fine location
 * leaves no tracking. Once the system stops showing the rationale, a click makes no request, and
 * the app's dialog opens the app details settings. With fine location granted, the background
 * rationale dialog leads to the background request, and granting it starts tracking.
 */
package de.beldario.agricola.util;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;

/**
 * The location permission flow from the map's start button: a refusal, the open-settings
 * dialog once the system no longer asks, then the background rationale and the grant, after
 * which tracking starts.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingPermissionHelperTest {

    @Rule
    public AppFixture app = new AppFixture();

    /**
     * The application is used both to reach the package manager shadow and to grant permissions.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void startButtonLeadsThroughTheDialogsToTheGrant() throws Exception {
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        View start = map.findViewById(R.id.startTrackingButton);

        // The first click must request fine location, which answer asserts.
        start.performClick();
        answer(map, ACCESS_FINE_LOCATION, PERMISSION_DENIED);
        // After a denial the presenter has no current tracking.
        assertNull(MapsPresenter.CURRENT_TRACKING);

        // The system no longer asks: the app offers its settings page, where the user grants it.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        // The last request is kept to prove that the next click makes no new one.
        ShadowActivity.PermissionsRequest refused = shadowOf(map).getLastRequestedPermission();
        start.performClick();
        // The same request object means no new system prompt once the rationale flag is false.
        assertSame(refused, shadowOf(map).getLastRequestedPermission());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent settings = shadowOf(map).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's details page through a package: uri.
        assertEquals("package:" + application.getPackageName(), settings.getDataString());
        // Granting in the shadow application stands for the user enabling the permission on that
        // page.
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);

        // Background location: the app's rationale first, then the system's question.
        start.performClick();
        Dialog rationale = ShadowDialog.getLatestDialog();
        // The app's own rationale is shown before any system request for background location.
        assertTrue(rationale.isShowing());
        rationale.findViewById(R.id.ok).performClick();
        answer(map, ACCESS_BACKGROUND_LOCATION, PERMISSION_GRANTED);
        assertNotNull(MapsPresenter.CURRENT_TRACKING);
    }

    /** Answers the permission request the map made, as the system's prompt would. */
    private void answer(MapsActivity map, String permission, int result) {
        // answer reads the map's latest request and checks that it asked for exactly the given
        // permission. It records a grant in the shadow application so later checks see it, then
        // delivers the result.
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertArrayEquals(new String[] {permission}, asked.requestedPermissions);
        if (result == PERMISSION_GRANTED) {
            shadowOf(application).grantPermissions(permission);
        }
        // The request's own code is passed back so the map can match the result to its request.
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        // Idling runs whatever work the result handler posted.
        ShadowLooper.idleMainLooper();
    }
}
