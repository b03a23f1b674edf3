/*
 * Drives the map screen's tracking controls: the start/pause button, the stop/new-measure button,
 * the follow button and the home button. Click handlers check permission through
 * TrackingPermissionHelper where needed, then call MapsPresenter, which drives TrackingMaster.
 * After each action, syncButtons redraws labels and backgrounds from TrackingMaster's state and
 * from the follow flag in the presenter's shared UI state. init must run once after construction
 * to install the listeners.
 */
package de.beldario.agricola.mvp.map;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.action.MapsButtonFragment;
import de.beldario.agricola.databinding.MainMapBinding;
import de.beldario.agricola.databinding.SnapIconNavigationFragmentBinding;
import de.beldario.agricola.service.tracking.GPSService;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.TrackingMaster;
import de.beldario.agricola.util.ITrackingPermissionHandler;
import de.beldario.agricola.util.TrackingPermissionHelper;

/**
 * Controls the tracking controls.
 */
public class TrackingButtonController {

    /**
     * Text labels for the two buttons. syncCenterButton picks START or PAUSE, and syncRightButton
     * picks NEW or STOP.
     */
    static final String START = "x";
    static final String PAUSE = "t";
    static final String NEW = "k";
    static final String STOP = "v";

    private final MainMapBinding mainMapBinding;
    private final SnapIconNavigationFragmentBinding fragmentBinding;

    private final TrackingMaster trackingMaster;
    private final GPSServiceManager gpsServiceManager;
    private final MapsActivity activity;
    private final MapsPresenter mapsPresenter;
    private final TextView harvestYearSwitch;
    private final TrackingPermissionHelper trackingPermissionHelper;

    TrackingButtonController(MapsActivity activity,
                             TrackingMaster trackingMaster,
                             GPSServiceManager gpsServiceManager,
                             TextView harvestYearSwitch,
                             final TrackingPermissionHelper trackingPermissionHelper) {

        mainMapBinding = activity.binding;
        // Needs the snapIconNavigation fragment to exist and to be a MapsButtonFragment before
        // this constructor runs.
        MapsButtonFragment fragment = ((MapsButtonFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.snapIconNavigation));

        fragmentBinding = fragment.binding;

        mapsPresenter = activity.getPresenter();
        this.activity = activity;
        this.trackingMaster = trackingMaster;
        this.gpsServiceManager = gpsServiceManager;
        this.harvestYearSwitch = harvestYearSwitch;
        this.trackingPermissionHelper = trackingPermissionHelper;
    }

    public void init() {

        installButtonListeners();
        syncButtons();
        configureHomeButton();
    }

    private void installButtonListeners() {

        fragmentBinding.startTrackingButton.setOnClickListener((view -> leftButtonClicked()));
        fragmentBinding.stopTrackingButton.setOnClickListener((view -> rightMenuButtonClicked()));

        mainMapBinding.followPosition.setOnClickListener((v -> this.followClicked()));

    }

    private void followClicked() {

        // Rejection does nothing. On success GPS starts and following is toggled.
        trackingPermissionHelper.checkTrackingPermission(new ITrackingPermissionHandler() {

            @Override
            public void onSuccess() {

                startGPS();
                followGPsSignalOnMap();
            }

            @Override
            public void onReject() {

            }
        });
    }

    private void configureHomeButton() {

        mainMapBinding.home.setOnClickListener(view -> goHome());
    }

    private void goHome() {

        activity.getPresenter().getMapControl().goHome();
        syncButtons();
    }

    public void leftButtonClicked() {

        // From idle or paused, this starts; doStartTracking then resumes if paused.
        if (trackingMaster.isTracking()) {
            handlePauseTracking();
        } else {
            handleStartTracking();
         }
        syncButtons();
    }

    public void rightMenuButtonClicked() {

        // The stop goes through a confirmation dialog whose confirm action calls
        // handleStopTrackingUI.
        if (trackingMaster.isActive()) {
            activity.showQuestionnaireStopMeasure(mapsPresenter::handleStopTrackingUI);
        } else {
            handleCreateNewMeasure();
        }
        syncButtons();
    }

    private void handleCreateNewMeasure() {

        mapsPresenter.handleNewMeasureUI();
    }

    public void followGPsSignalOnMap() {

        // Toggles the flag by sending -1 while following and 1 otherwise.
        mapsPresenter.followMap(isFollowMode() ? -1 : 1);
        syncButtons();
    }

    private void handleStartTracking() {

        trackingPermissionHelper.checkTrackingPermission(new ITrackingPermissionHandler() {

            @Override
            public void onSuccess() {

                // GPS starts first, then follow mode is turned on, then tracking starts or resumes.
                // If following was already on, it stays on.
                startGPS();
                // Following is only switched on, never toggled off, because followGPsSignalOnMap
                // toggles.
                if (!isFollowMode()) {
                    followGPsSignalOnMap();
                }
                doStartTracking();
            }

            @Override
            public void onReject() {

            }
        });
    }

    private void doStartTracking() {

        if (trackingMaster.isPaused()) {
            resumeTracking();
        } else {
            startTracking();
        }
    }

    /**
     * Unlike handleStartTracking, this skips the permission check and does not change follow mode.
     */
    void startTrackingAfterPermissionRequest() {
        startGPS();
        doStartTracking();
    }

    private void startGPS() {

        gpsServiceManager.getGpsService().ifPresent(GPSService::startGPS);
    }

    private void startTracking() {

        mapsPresenter.handleStartTrackingUI();
    }

    private void resumeTracking() {

        mapsPresenter.handleResumeTrackingUI();
    }

    private void handlePauseTracking() {

        mapsPresenter.handlePauseTrackingUI();
    }

    void syncButtons() {

        syncCenterButton();
        syncRightButton();
        syncFollowButton();
    }

    private void syncFollowButton() {

        if (isFollowMode()) {
            renderFollowMap();
        } else {
            renderFollowMapDisabled();
        }
    }

    private boolean isFollowMode() {

        return mapsPresenter.getTrackingStateMemento().getMapMemento().isFollow();
    }

    private void renderFollowMap() {

        mainMapBinding.followPosition.setBackgroundResource(R.drawable.ic_my_location);
    }

    private void renderFollowMapDisabled() {

        mainMapBinding.followPosition.setBackgroundResource(R.drawable.ic_location_disabled);
    }

    private void syncRightButton() {

        // Paused counts as active here too, so the right button stays a stop button.
        if (trackingMaster.isTracking() || trackingMaster.isPaused()) {
            renderStopButton();
        } else {
            renderNewMeasureButton();
        }
    }

    private void renderNewMeasureButton() {

        fragmentBinding.stopTrackingButton.setText(NEW);
        fragmentBinding.stopTrackingButton.setBackgroundResource(R.drawable.stop_tracking);
        fragmentBinding.stopTrackingButton.setTextColor(ContextCompat.getColor(this.activity,
                R.color.FFDark));
        // The new-measure label uses 65 dip, and the stop label uses 80 dip.
        fragmentBinding.stopTrackingButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
    }

    private void renderStopButton() {

        fragmentBinding.stopTrackingButton.setText(STOP);
        fragmentBinding.stopTrackingButton.setTextColor(ContextCompat.getColor(this.activity,
                R.color.weiss));
        fragmentBinding.stopTrackingButton.setBackgroundResource(R.drawable.start_tracking);
        fragmentBinding.stopTrackingButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
    }

    private void syncCenterButton() {

        String label = trackingMaster.isTracking() ? PAUSE : START;
        fragmentBinding.startTrackingButton.setText(label);
    }

    void userTouchedMap() {

        // Any touch on the map turns following off.
        mapsPresenter.followMap(-1);
        syncButtons();
    }

    void handleActionMenuOpen(boolean open) {

        // INVISIBLE hides the controls while the menu is open but keeps their layout space.
        int visibility = open ? View.INVISIBLE : View.VISIBLE;
        mainMapBinding.followPosition.setVisibility(visibility);
        mainMapBinding.home.setVisibility(visibility);
        harvestYearSwitch.setVisibility(visibility);
    }
}
