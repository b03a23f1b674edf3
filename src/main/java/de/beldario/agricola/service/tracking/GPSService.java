/*
 * Android service that keeps fused location updates flowing to the injected GPSLocationDispatcher
 * and can keep the device awake in the foreground while tracking. onCreate injects dependencies,
 * builds a Play services client and connects it, and the onConnected callback then starts location
 * updates at a one-second interval. Clients bind to get the TrackingServiceBinder.
 * enableTrackingMode and disableTrackingMode switch the foreground notification and a partial wake
 * lock on and off, independently of the location updates. onDestroy stops updates, releases the
 * lock and disconnects the client.
 */
package de.beldario.agricola.service.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;

import javax.inject.Inject;

public class GPSService extends Service
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * In milliseconds; used for both the normal and the fastest update interval.
     */
    private static final int LOCATION_UPDATE_INTERVAL = 1000;
    private final TrackingServiceBinder serviceBinder = new TrackingServiceBinder(this);
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private android.os.PowerManager.WakeLock wakeLock;
    private GoogleApiClient googleApiClient;
    /**
     * True between enableTrackingMode and disableTrackingMode; also cleared when the client
     * connection is suspended or fails.
     */
    private boolean tracking;

    @Inject
    GPSLocationDispatcher locationDispatcher;
    @Inject
    AgricolaApplication agricolaApplication;

    @Override
    public void onCreate() {
        // Injection has to run before the client is built, since the builder uses the injected
        // application as its context.
        injectDaggerDependencies();
    }

    private void injectDaggerDependencies() {
        AgricolaApplication.component().inject(this);
        buildGoogleApiClient();
        createLocationRequest();
    }

    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(agricolaApplication)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
        // Connecting is asynchronous: location updates begin only in onConnected, so a failed
        // connection leaves no updates running.
        googleApiClient.connect();
    }


    private void initForeground() {
        // From API 26 a notification must be posted to an existing channel, so that branch creates
        // the channel first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initForeground_API_LEVEL_GT_EQ_26(); // Android 8.0+
        } else {
            initForeground_API_LEVEL_LT_26();
        }
    }

    private void initForeground_API_LEVEL_GT_EQ_26() {
        String NOTIFICATION_CHANNEL_ID = "de.nextfarming.app";
        String channelName = "My Background Service";
        // Notifications on an IMPORTANCE_NONE channel are not shown. Calling
        // createNotificationChannel again with the same id does not create a second channel.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setContentTitle("NEXT Farming")
                .setContentText(AgricolaApplication.getContext().getString(R.string.massnahmewirdaufgezeichnet))
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .build();
        // startForeground requires a non-zero id; both API paths use the same one.
        startForeground(99, notification);
    }

    private void initForeground_API_LEVEL_LT_26() {
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle("NEXT Farming")
                .setContentText(AgricolaApplication.getContext().getString(R.string.massnahmewirdaufgezeichnet))
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .build();
        startForeground(99, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance, which was created with this service.
        return serviceBinder;
    }

    @Override
    public void onDestroy() {
        // Location updates are removed before the client is disconnected. The wake lock is
        // released here as well, since disableTrackingMode may never have been called.
        stopGPS();
        releaseWakeLock();
        tracking = false;
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * A second call while tracking returns without posting another notification or taking another
     * lock. Both paths return true.
     */
    public boolean enableTrackingMode() {
        if (isTracking()) {
            return true;
        }
        initForeground();
        acquireWakeLock();
        tracking = true;
        return true;
    }

    private void acquireWakeLock() {
        PowerManager pm = getPowerManager();
        // Releasing first ensures this service holds at most one lock, even if acquire runs twice.
        releaseWakeLock();
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TrackingMaster.class.getName());
        // Acquired without a timeout, so the CPU stays on until releaseWakeLock runs.
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Nulled after release so a second call does nothing, instead of releasing a lock that
            // is no longer held, which would throw.
            wakeLock.release();
            wakeLock = null;
        }
    }

    private PowerManager getPowerManager() {
        return (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Throws SecurityException when location permission is missing. Each call replaces the
     * callback of the call before, so one callback at most is registered.
     */
    public void startGPS() throws SecurityException {
        stopGPS();
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the newest location of each result is forwarded; any earlier ones in the
                // same batch are dropped.
                locationDispatcher.onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Callbacks run on the looper of the thread that calls startGPS.
        LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        // High accuracy favours GPS fixes over network fixes, at a higher power cost.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setFastestInterval(LOCATION_UPDATE_INTERVAL);
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
    }

    /**
     * Does nothing unless tracking or a wake lock is still held. Location updates keep running;
     * only stopGPS ends them.
     */
    public void disableTrackingMode() {
        if (!isTracking() && wakeLock == null) {
            return;
        }
        stopForeground(true);
        releaseWakeLock();
        tracking = false;
    }

    public void stopGPS() {
        // Before the first startGPS there is no callback, so nothing is removed.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    private boolean isTracking() {
        return tracking;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // A SecurityException from a missing location permission is swallowed, leaving the
            // service connected but without updates.
            startGPS();
        } catch (Throwable t) {
            // may throw security exception
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only the flag is cleared here; the notification and wake lock stay until
        // disableTrackingMode or onDestroy.
        tracking = false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        tracking = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // ignored, so a restart with a null intent does nothing extra here.
        return START_STICKY;
    }
}
