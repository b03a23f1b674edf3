/*
 * Runs the map screen: it builds the view, links the injected tracking, GPS and event services to
 * a presenter and a tracking button controller, and decides from the launch intent what to show.
 * The presenter and the harvest-year event helper are kept in static fields, so a recreated
 * activity reuses them and their map state. Observers are paired with lifecycle callbacks: GPS
 * state is observed between onResume and onPause, and whiteboard events between onStart and
 * onStop. Map work goes through getMap, which runs its callback only once the map is ready, so map
 * changes happen after the calling method has returned.
 */
package de.beldario.agricola.mvp.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.TimerBar;
import de.beldario.agricola.custom.TrackingUIState;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.MainMapBinding;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Crop;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity;
import de.beldario.agricola.mvp.common.NavigationHelper;
import de.beldario.agricola.mvp.measure.list.CultivationMeasureListActivity;
import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.event.IEventObserver;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.IGPSServiceObserver;
import de.beldario.agricola.service.tracking.TrackingMaster;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.ITrackingPermissionHandler;
import de.beldario.agricola.util.TrackingPermissionHelper;
import de.beldario.agricola.util.TranslationHelper;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class MapsActivity extends AgricolaMvpBaseActivity<IMapsView,MapsPresenter> implements ITitleBarConfig, IMapsView, IGPSServiceObserver, IEventObserver {
    private NavigationHelper navigationHelper;
    public MainMapBinding binding;
    private TrackingButtonController trackingButtonController;
    /**
     * Static, so it outlives any one activity; createPresenter hands the same instance to every
     * later MapsActivity, and the map memento it holds carries over.
     */
    private static MapsPresenter cachedPresenter;

    private Marker cultivationMarker;

    /**
     * Per-instance flag, false for each new activity until the presenter calls
     * markCultivationRendered; checkLoadCultivations starts a load only while it is false.
     */
    private boolean cultivationsRendered;

    /**
     * Static like the presenter: it is created and registered once, then each new activity is only
     * re-pointed to it in configureHarvestYearEventHelper.
     */
    private static MapHarvestYearEventHelper mapHarvestYearEventHelper;

    @Inject
    INavigationContextService navigationContextService;

    @Inject
    TrackingMaster trackingMaster;

    @Inject
    GPSServiceManager gpsServiceManager;

    @Inject
    EventWhiteBoard eventWhiteBoard;

    Toolbar toolbar;

    private TrackingPermissionHelper trackingPermissionHelper = new TrackingPermissionHelper();

    /**
     * Does nothing until some activity has created the presenter; otherwise it sets the shared map
     * memento to follow mode, even when no activity is showing.
     */
    public static void forceFollowMap(){
        if (cachedPresenter == null){
            return;
        }
        cachedPresenter.getTrackingStateMemento().getMapMemento().setFollow(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainMapBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        trackingPermissionHelper.initialize(this);

        // Injection must come before initTrackingButtonController, which passes trackingMaster and
        // gpsServiceManager to the controller.
        AgricolaApplication.component().inject(this);
        // Marks the stored map state dirty before restoreUI runs, so that state is applied again
        // to this new view.
        getPresenter().getTrackingStateMemento().getMapMemento().markAllDirty();
        initTrackingButtonController();
        createMeasureNavigator();
        configureToolbar();
        configureHarvestYearEventHelper();
        getPresenter().restoreUI();
        if (savedInstanceState != null) {
            // The measure from the launching intent was already handled before recreation.
            getIntent().removeExtra("START_MEASURE_UID");
        }
        // Passing null makes handleIntent read the launching intent; the trackingButtonController
        // it uses is already built above.
        handleIntent(null);
        configureHarvestYearSwitcher();
    }

    private void initTrackingButtonController() {
        trackingButtonController = new TrackingButtonController(this
            ,trackingMaster
            ,gpsServiceManager
            ,binding.harvestYearSwitch
            ,trackingPermissionHelper
        );
        trackingButtonController.init();
    }

    private void configureHarvestYearSwitcher() {
        binding.harvestYearSwitch.setOnClickListener(v->{
            openHarvestYearSelectorDialog();
        });
    }

    private void openHarvestYearSelectorDialog(){
        new HarvestYearSelectorDialogHelper().openHarvestYearSelectorDialog(this);
    }

    public void applyHarvestYear(Integer newHarvestYear){
        Helper.setHarvestYear(newHarvestYear);
        updateHarvestYearSwitch(String.valueOf(newHarvestYear));
    }

    /**
     * Reuses the static helper if one exists, so a recreated activity does not register a second
     * one; only the first call creates, injects and registers it.
     */
    private void configureHarvestYearEventHelper() {
        if(mapHarvestYearEventHelper != null) {
            mapHarvestYearEventHelper.setMapsActivity(this);
            return;
        }
        mapHarvestYearEventHelper = new MapHarvestYearEventHelper(this);
        AgricolaApplication.component().inject(mapHarvestYearEventHelper);
        mapHarvestYearEventHelper.register();
    }

    private void createMeasureNavigator() {
        navigationHelper = new NavigationHelper();
        AgricolaApplication.component().inject(navigationHelper);
    }

    private void configureToolbar(){
        toolbar = findViewById(R.id.header);
        toolbar.setVisibility(View.GONE);
        // The layout's own header is hidden and a separate SnapToolbar serves as the action bar;
        // setToolbarVisibility later shows the header again.
        setSupportActionBar(new SnapToolbar(this, R.string.karte, -1, false, false).getToolbar());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Handles the first matching extra in a fixed order: NV_UP only loads cultivations if needed,
     * CULTIVATION_UID zooms to that cultivation, START_MEASURE_UID starts tracking that measure.
     * With none of them it configures navigation and reloads cultivations for the harvest year in
     * the application properties.
     */
    private void handleIntent(Intent forcedIntent) {
        Intent intent = forcedIntent;
        if (forcedIntent == null) {
            intent = this.getIntent();
        }
        trackingButtonController.syncButtons();

        if (intent.getStringExtra("NV_UP") != null) {
            checkLoadCultivations();
            return;
        }

        final String cultivationUid = intent.getStringExtra("CULTIVATION_UID");
        if (cultivationUid != null) {
            zoomToCultivation(cultivationUid);
            return;
        }

        final String startMeasureUid = intent.getStringExtra("START_MEASURE_UID");
        if (startMeasureUid != null) {
           trackMeasure(startMeasureUid);
            return;
        }

        configureNavigation();
        reloadCultivations(String.valueOf(AgricolaApplication.instance.getProperties().getHarvestYear()));
    }

    /**
     * Stops without effect when the uid does not resolve to a measure; otherwise tracking starts
     * only after the permission check succeeds, and a rejection leaves the screen unchanged.
     */
    private void trackMeasure(String measureUid){
        Measure measure = (Measure) navigationContextService.resolve(measureUid);
        if(measure == null){
            return;
        }
        trackingPermissionHelper.checkTrackingPermission(new ITrackingPermissionHandler() {
            @Override
            public void onSuccess() {
                // The zoom uses the cultivation of the first measure step only, and is skipped
                // when there are no steps or that step has no cultivation; tracking starts either
                // way.
                if (hasMeasureSteps(measure)) {
                    Cultivation cultivation = measure.getMeasureSteps().get(0).getCultivation();
                    if (cultivation != null) {
                        getPresenter().zoomToCultivation(cultivation.getUid());
                    }
                }
                getPresenter().doStartTrackingUI(measure);
            }

            @Override
            public void onReject() {
                //do nothing
            }
        });
    }

    /**
     * True only if the step list is non-null, non-empty and its first entry is non-null, so get(0)
     * in trackMeasure cannot fail on a missing step.
     */
    private boolean hasMeasureSteps(Measure measure){
        return measure.getMeasureSteps() != null
                && measure.getMeasureSteps().size() > 0
                && measure.getMeasureSteps().get(0) != null;
    }

    private void zoomToCultivation(String cultivationUid){
        getPresenter().zoomToCultivation(cultivationUid);
        getPresenter().restoreUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the helper's link to this activity, because the static helper lives on after it
        // is destroyed.
        mapHarvestYearEventHelper.setMapsActivity(null);
    }

    public void reloadCultivations(String harvestYear) {
        getPresenter().reloadCultivations(harvestYear);
    }

    /**
     * Returns the cached static presenter when one exists, so a new instance gets the presenter
     * and state of the previous one; injection runs only when it is first created.
     */
    @Override
    public MapsPresenter createPresenter() {
        if (cachedPresenter != null){
            return cachedPresenter;
        }
        cachedPresenter = new MapsPresenter();
        AgricolaApplication.component().inject(cachedPresenter);
        return cachedPresenter;
    }

    @Override
    public void getMap(OnMapReadyCallback callback){
        // The map must be a MapFragment with id map in the layout; the callback runs
        // asynchronously once the map is ready.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(callback);
    }

    private void callCultivationInfo(Cultivation cultivation) {
        Intent intent = new Intent(this, CultivationMeasureListActivity.class);
        intent.putExtra("CULTIVATION_UID", cultivation.getUid());
        startActivity(intent);
    }

    @Override
    public void setTitle(String title) {
        Toolbar toolbar = findViewById(R.id.header);
        TextView titleView = toolbar.findViewById(R.id.common_toolbar_title);
        setTitlePart(title, titleView);
    }

    @Override
    public void setToolbarVisibility(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateCompassPosition(visible);
    }

    /**
     * Top map padding is the timer bar height while tracking is active, plus 20, plus the toolbar
     * height when it is visible. With a 60 px timer bar and a visible 112 px toolbar the padding
     * is 192; with neither it is 20. This pushes the map's own controls, such as the compass,
     * below these bars.
     */
    void updateCompassPosition(boolean toolbarVisible){
        // Read now, while the toolbar height in the callback is read only once the map is ready.
        int toolbarSpace = getPresenter().isTrackerActive()?getTimerBar().getHeight():0;

        getMap((googleMap) ->
            googleMap.setPadding(
                0,
                toolbarSpace + 20
                        + (toolbarVisible?toolbar.getHeight():0), 0, 0
            )
        );

    }

    private TimerBar getTimerBar(){
        return findViewById(R.id.timerBar);
    }

    @Override
    public void setSubTitle(String title) {
        Toolbar toolbar = findViewById(R.id.header);
        TextView titleView = toolbar.findViewById(R.id.common_toolbar_subtitle);
        setTitlePart(title, titleView);
    }

    /**
     * Empty listeners make the toolbar and subtitle clickable, so taps on them are consumed there
     * and do not reach the views beneath.
     */
    private void consumeToolbarClicks() {
        Toolbar toolbar = findViewById(R.id.header);
        TextView toolbarSubtitle = toolbar.findViewById(R.id.common_toolbar_subtitle);

        toolbar.setOnClickListener(c -> {
            //Consume nothing happens
        });
        toolbarSubtitle.setOnClickListener(c -> {
            //Consume nothing happens
        });
    }

    /**
     * A null or empty title hides the view instead of showing blank text.
     */
    public void setTitlePart(String title, TextView titleView){
        if(StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void navigateToMeasureDetails(Measure measure){
        showQuestionnaireTrackingFinished(measure);
    }

    @Override
    public void applyTimerBarState(TrackingUIState state){
        getTimerBar().applyState(state);
    }

    /**
     * Shows one cultivation's name, area and crop in an info window on a hidden marker at the
     * given position, then moves the camera there at the given zoom.
     */
    @Override
    public void showInfo(Cultivation cultivation, LatLng position, float zoom){
        getMap((googleMap) -> {
            // Only one cultivation marker exists at a time; the old one is removed before a new
            // one is added.
            if (cultivationMarker != null) {
                cultivationMarker.remove();
                cultivationMarker = null;
            }

            // This replaces any earlier listener, so a click on the window always opens the
            // cultivation shown last.
            googleMap.setOnInfoWindowClickListener(marker -> callCultivationInfo(cultivation));

            Crop crop = cultivation.getCrop();
            String croptype = "";
            if (crop != null) {
                croptype = TranslationHelper.Companion.getFruchtartTranslation(crop.getName());
            }
            // The area is rounded to one decimal and formatted for the device locale: 12.34
            // becomes "12.3 ha " followed by the crop translation, which is empty when there is no
            // crop.
            double hectares = cultivation.getArea();
            cultivationMarker = googleMap.addMarker(new MarkerOptions()
                .position(position)
                .title(cultivation.getName())
                .snippet(NumberFormat.getInstance().format(Helper.round(hectares,1)) + " ha " + croptype)
            );
            // invisible marker, only its info window is shown
            cultivationMarker.setAlpha(0);
            // Puts the info window's anchor at the bottom center of the transparent marker.
            cultivationMarker.setInfoWindowAnchor(0.5f, 1.0f);
            cultivationMarker.showInfoWindow();
            getPresenter().followMap(0);
            // Jumps to the position without animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateHarvestYearSwitch(String.valueOf(Helper.getHarvestYear()));

        // Syncs the buttons now, because service state changes while paused were not observed.
        serviceStateChanged();

        gpsServiceManager.registerServiceStateObserver(this);

        checkLoadCultivations();

        trackingButtonController.syncButtons();
    }

    /**
     * Skips the load while the presenter's loader is running or after this activity has rendered
     * cultivations, so repeated resumes do not start duplicate loads.
     */
    private void checkLoadCultivations(){
        if (getPresenter() == null){
            return;
        }
        if(!getPresenter().cultivationLoaderRunning() && ! cultivationsRendered){
            reloadCultivations(String.valueOf(AgricolaApplication.instance.getProperties().getHarvestYear()));
        }
    }

    private void updateHarvestYearSwitch(String newHarvestYear){
        binding.harvestYearSwitch.setText(newHarvestYear);
    }

    @Override
    protected void onPause(){
        // Unregistered before super.onPause, as the counterpart of the registration in onResume.
        gpsServiceManager.unregisterServiceStateObserver(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        observeEvents();
        consumeToolbarClicks();
    }

    @Override
    protected void onStop() {
        unobserveEvents();
        super.onStop();
    }

    private void observeEvents() {
        // Four keys are registered, but event acts only on userChanged and harvestYearChanged; the
        // other two reach it and do nothing here.
        eventWhiteBoard.register("userChanged", this);
        eventWhiteBoard.register("harvestYearChanged", this);
        eventWhiteBoard.register("inactivityOccurred", this);
        eventWhiteBoard.register("GPS_ACCURACY", this);
    }

    private void unobserveEvents() {
        eventWhiteBoard.unregister("userChanged", this);
        eventWhiteBoard.unregister("harvestYearChanged", this);
        eventWhiteBoard.unregister("inactivityOccurred", this);
        eventWhiteBoard.unregister("GPS_ACCURACY", this);
    }

    @Override
    public void serviceStateChanged() {
        trackingButtonController.syncButtons();
    }

    @Override
    public void event(String eventKey, Object data) {
        switch (eventKey) {
            case "userChanged":
                reloadCultivations();
                break;
            case "harvestYearChanged":
                updateHarvestYearSwitch(String.valueOf(Helper.getHarvestYear()));
        }
    }

    /**
     * Removes the shown marker and empties the memento's cultivation list before the load, so the
     * previous user's fields are not kept alongside the new ones.
     */
    private void reloadCultivations(){
        if(cultivationMarker != null){
            cultivationMarker.remove();
        }
        getPresenter().getTrackingStateMemento().getMapMemento().setCultivations(new ArrayList<>());
        reloadCultivations(String.valueOf(AgricolaApplication.instance.getProperties().getHarvestYear()));
    }

    @Override
    public void markCultivationRendered() {
        cultivationsRendered = true;
    }

    @Override
    public void showError(String error) {
        Helper.customErrorToast(this, error);
    }

    /**
     * While the action menu is open the overlay is shown over the map; closing it hides the
     * overlay.
     */
    public void handleActionMenuOpen(boolean open) {
        trackingButtonController.handleActionMenuOpen(open);

        if (open) {
            binding.mapOverlay.setVisibility(View.VISIBLE);
        } else {
            binding.mapOverlay.setVisibility(View.GONE);
        }
    }

    public void userTouchedMap() {
        trackingButtonController.userTouchedMap();
    }

    /**
     * Not cancelable, so the user must choose: yes starts tracking through the presenter, and no
     * tells the presenter tracking was declined.
     */
    @Override
    public void showQuestionnaireHarvestYear() {
        new AlertDialog.Builder(this)
                .setTitle(AgricolaApplication.getContext().getString(R.string.trackingharvestyearwarningtitle))
                .setMessage(R.string.trackingharvestyearwarning)
                .setPositiveButton(R.string.ja, (a,b) ->{
                    getPresenter().doStartTrackingUI();
                })
                .setNegativeButton(R.string.nein, (a,b) ->{
                    getPresenter().declinedTrackingUI();
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * The two answers save the measure with a different status: continue keeps it IN_PROGRESS,
     * complete sets it FINISHED. The dialog cannot be dismissed without one of them.
     */
    public void showQuestionnaireTrackingFinished(Measure measure) {
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setTitle(AgricolaApplication.getContext().getString(R.string.trackingCompleteTitle));
        builder.setMessage(R.string.trackingComplete);
        builder.setPositiveButton(R.string.continuemeasure,
            (a,b) -> getPresenter().completeMeasureUI(measure, Globals.Ceres.MeasureStatusCode.IN_PROGRESS)
        );
        builder.setNegativeButton(R.string.completemeasure,
            (a,b) -> getPresenter().completeMeasureUI(measure, Globals.Ceres.MeasureStatusCode.FINISHED)
        );
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);

        // Buttons exist only after show, so their styling below must follow it.
        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The cast assumes the dialog's button bar lays its buttons out in a LinearLayout; the
        // gravity change centers each button in it.
        LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveParams.gravity = Gravity.CENTER;
        positiveButton.setLayoutParams(positiveParams);

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        negativeParams.gravity = Gravity.CENTER;
        negativeButton.setLayoutParams(negativeParams);

    }

    @Override
    public void syncButtons() {
        trackingButtonController.syncButtons();
    }

    @Override
    public void navigateToMeasure(Measure measure){
        navigationHelper.navigateToExistingMeasure(measure, this);
    }

    @Override
    public void navigateToNewMeasure(){
        navigationHelper.navigateToNewMeasure(this);
    }

    /**
     * The action runs only on the yes button; no just closes the dialog.
     */
    public void showQuestionnaireStopMeasure(Runnable action){
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder
            .setTitle(AgricolaApplication.getContext().getString(R.string.qStopTrackingTitle))
            .setMessage(R.string.qStopTrackingMessage)
            .setNegativeButton(R.string.qStopTrackingNo, (dialog, id) -> {
            })
            .setPositiveButton(R.string.qStopTrackingYes, (dialog, id) -> {
                action.run();
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(false)
            .show();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permission,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);

        // Results for any request code other than 99 are ignored.
        if(requestCode != 99) {
            return;
        }

        // Any denial shows a warning and stops. An empty result array, from a cancelled request,
        // stops without starting tracking.
        if (grantResults.length == 0) {
            return;
        }
        for (int permissionResult : grantResults) {
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                new AlertDialog.Builder(this)
                    .setTitle(AgricolaApplication.getContext().getString(R.string.missing_permissions_warning_header))
                    .setMessage(R.string.missing_permissions_warning_body)
                    .setPositiveButton(R.string.ok, (a,b) ->{ })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
                return;
            }
        }

        // Reached only when at least one result came back and none was denied.
        trackingButtonController.startTrackingAfterPermissionRequest();
    }
}
