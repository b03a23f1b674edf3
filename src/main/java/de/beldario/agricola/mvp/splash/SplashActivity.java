/*
 * Launch screen that takes one of two paths. If the shared tracking UI state reports Tracking or
 * Paused, it forwards straight to the map. Otherwise it shows the version text and, after a
 * delayed handler message, opens the initializer screen. Dependency injection runs first in
 * onCreate, then checkTrackingActive picks the path. On the forwarding path no layout is set and
 * no message is queued. onDestroy drops any pending continue message, so leaving early does not
 * launch the initializer afterwards.
 */
package de.beldario.agricola.mvp.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.TrackingUIState;
import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Inject;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds, two seconds, before the continue message fires.
     */
    private static final long DELAY = 2000;
    /**
     * Message code for the continue event, which handleMessage matches and onDestroy removes.
     */
    private static final int MSG_CONTINUE = 1234;
    @Inject
    TrackingMaster trackingMaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgricolaApplication.component().inject( this );
        if (!checkTrackingActive()) {
            setContentView(R.layout.activity_splash);
            final TextView versionText = findViewById(R.id.versiontext);
            versionText.setText(AgricolaApplication.getContext().getText(R.string.versionName));
            mHandler.sendEmptyMessageDelayed(MSG_CONTINUE, DELAY);
        }
    }

    // While a tracking session is running or paused, skip the splash and go straight to the map.
    private boolean checkTrackingActive() {
        final TrackingUIState trackingUIState = MapsPresenter.TRACKING_UI_STATE;
        // A missing state object or missing mode counts as not tracking, so the normal splash path
        // runs.
        if ( trackingUIState == null )
            return false;
        final TrackingUIState.Mode state = trackingUIState.getTimerBarMode();
        if ( state == null )
            return false;
        if ( state == TrackingUIState.Mode.Tracking || state == TrackingUIState.Mode.Paused) {
            final Intent intent = new Intent( SplashActivity.this, MapsActivity.class );
            startActivity( intent );
            finish();
            return true;
        }
        else
            return false;
    }

    @Override
    protected void onDestroy() {
        // Without this, backing out within the two seconds would still start InitializerActivity
        // once the queued message arrives.
        mHandler.removeMessages(MSG_CONTINUE);
        super.onDestroy();
    }

    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CONTINUE)
                _continue();
        }
    };

    private void _continue() {
        Intent intent = new Intent(SplashActivity.this, InitializerActivity.class);
        startActivity(intent);
        finish();
    }
}
