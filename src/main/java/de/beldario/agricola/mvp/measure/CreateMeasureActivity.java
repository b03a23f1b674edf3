/*
 * Runs the screen for creating or editing a measure. onCreate first checks that a passed
 * MEASURE_UID still resolves. It then builds the views and loads an editor on a background thread,
 * showing a placeholder title and hidden actions until the editor is posted back to the main
 * thread. configurePager then builds two pages, a general page and a steps page, which share that
 * one editor. The editor's change notifications rebuild the toolbar title, and its changed state
 * decides whether saving, cancelling and leaving are offered. saveMeasure, continueCancel and an
 * allowed back press each clear MapsPresenter.CURRENT_TRACKING.
 */
package de.beldario.agricola.mvp.measure;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.SnapButtonFragment;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.ActivityCreateMeasureDetailsBinding;
import de.beldario.agricola.model.AppLog;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity;
import de.beldario.agricola.mvp.common.INavigationRejectAble;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.mvp.measure.editor.ExistingMeasureEditor;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.editor.NewMeasureEditor;
import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.UdmHelper;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.Privilege;
import de.beldario.agricola.util.QueryHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class CreateMeasureActivity extends AgricolaMvpBaseActivity<ICreateMeasureView, CreateMeasurePresenter> implements ICreateMeasureView, INavigationRejectAble {

    /**
     * Read only in saveMeasure, to start a full sync after apply succeeds; it stays null if
     * injection in onCreate failed.
     */
    @Inject
    SynchronizationTrigger synchronizationTrigger;

    /**
     * The background load hands the editor of an existing measure to this service, so injection in
     * onCreate must finish before loadMeasure starts.
     */
    @Inject
    INavigationContextService navigationContextService;

    /**
     * Both pages are created in configurePager and may be swapped for restored instances in
     * instantiateItem; they are null until the editor has loaded, which is why onActivityResult
     * and updateSections check them.
     */
    private MeasureStepsFragment measureStepsFragment;

    private CreateMeasureFragment createMeasureFragment;

    private ActivityCreateMeasureDetailsBinding binding;

    /**
     * Set in updateTitle each time a toolbar is built, so it always refers to the view in the
     * current action bar; updateActions relies on configureToolbar having run first.
     */
    TextView cancelButton;

    /**
     * Stays null until the background load in newLoadMeasure finishes, and stays null if init
     * throws there. Code that can run earlier must check for null.
     */
    IMeasureEditor measureEditor = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing uid passes this check; a uid with no matching Measure closes the screen before
        // any view is set.
        if (isDataConsistent()) {
            binding = ActivityCreateMeasureDetailsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            installClickListeners();
            try {
                // Injection runs before loadMeasure because the background load uses
                // navigationContextService; a failure is only logged and leaves the injected
                // fields null.
                AgricolaApplication.component().inject(this);
            } catch (Exception e) {
                AppLog.log("Dagger inject failed: " + Log.getStackTraceString(e));
            }

            loadMeasure();
        } else {
            finish();
        }
    }

    /**
     * With no MEASURE_UID the screen starts a new measure, so true is returned; with a uid, true
     * only if QueryHelper finds the Measure.
     */
    private boolean isDataConsistent() {
        String uid = getIntent().getStringExtra("MEASURE_UID");
        if (uid == null) {
            return true;
        }
        Measure measure = QueryHelper.byUID(Measure.class, uid);
        return measure != null;
    }


    private void loadMeasure() {
        newLoadMeasure();
    }

    /**
     * Runs on the main thread once measureEditor is non-null. configurePager must come first,
     * because configureSnapNavigationFragment points the snap fragment at the
     * createMeasureFragment that configurePager creates.
     */
    private void onAfterMeasureLoaded() {

        configurePager();

        configureSnapNavigationFragment();

        configureToolbar();

        updateActions();

    }

    /**
     * Index 0 is the general page and 1 the steps page, matching MeasurePagerAdapter.getItem; the
     * switch colours follow through the page change listener added in configurePager.
     */
    private void installClickListeners() {
        binding.measureSwitchCommon.setOnClickListener(v -> binding.pager.setCurrentItem(0));
        binding.measureSwitchSteps.setOnClickListener(v -> binding.pager.setCurrentItem(1));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_MEASURE_EDIT is forwarded to the general page; other result codes reach the
        // base class alone.
        if (resultCode == Globals.RESULT_MEASURE_EDIT) {
            if (createMeasureFragment == null) return;
            createMeasureFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateSections() {
        if (createMeasureFragment != null) {
            createMeasureFragment.updateSections();
        }
    }

    public ViewPager getViewPager() {
        return binding.pager;
    }

    /**
     * Requires a loaded measureEditor, because it hands the editor to both pages and registers the
     * title listener on it.
     */
    private void configurePager() {

        AppLog.log("Creating measure fragments");
        createMeasureFragment = new CreateMeasureFragment();
        createMeasureFragment.setEditor(measureEditor);

        measureStepsFragment = new MeasureStepsFragment();
        measureStepsFragment.setEditor(measureEditor);

        // Each change notification from the editor rebuilds the whole toolbar with the current
        // name, which also looks up cancelButton again.
        measureEditor.register(() -> updateTitle(measureEditor.getName()));


        // With only two pages, a limit of 2 keeps both pages in memory, so switching never
        // rebuilds the other page.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(new MeasurePagerAdapter(getSupportFragmentManager()));

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Selecting page 0 here sets the starting page; the switch colours for it were already
        // applied in newLoadMeasure.
        binding.pager.setCurrentItem(0);
    }


    /**
     * Removes the untyped measure, clears the current tracking and closes the activity.
     */
    public void continueCancel() {
        new UdmHelper(null).removeUntypedMeasure();

        MapsPresenter.CURRENT_TRACKING = null;
        finish();

    }

    public void exitCancel() {
    }

    /**
     * Runs once before loading, when the editor is null and "Loading.." shows, and again after
     * loading with the editor's name.
     */
    private void configureToolbar() {
        String title = measureEditor != null ? measureEditor.getName() : "Loading..";
        updateTitle(title);
    }

    /**
     * Builds a fresh SnapToolbar on every call and installs it as the support action bar,
     * replacing the previous one.
     */
    private void updateTitle(String title) {
        SnapToolbar sToolbar =
                new SnapToolbar(this, title, "", false, false) {

                    @Override
                    protected void configureActions(Toolbar toolbar) {
                        super.configureActions(toolbar);
                        cancelButton = (TextView) toolbar.findViewById(R.id.cancel_measure);

                        try {
                            // The pictogram font comes from assets. If loading fails, only a log
                            // entry is written, and the button text is still set below in the
                            // default typeface.
                            Typeface font = Typeface.createFromAsset(
                                    CreateMeasureActivity.this.getApplicationContext().getAssets(),
                                    "beldario-pictos.ttf");
                            if (cancelButton != null) cancelButton.setTypeface(font);
                        } catch (Exception e) {
                            AppLog.log("Failed to load custom font: " + e.getMessage());
                        }

                        cancelButton.setText("h");
                        // The tap does something only when the editor reports changes; it then
                        // opens Helper.showQuestionnaire on this activity.
                        cancelButton.setOnClickListener(view -> {
                            if (measureEditor.isChanged()) {
                                Helper.showQuestionnaire(CreateMeasureActivity.this);
                            }
                        });
                    }

                    @Override
                    protected float getTitleTextSizeWithSubtitle() {
                        // A title with a subtitle uses size 25 and one without uses 23; this
                        // toolbar passes an empty subtitle.
                        return 25;
                    }

                    @Override
                    protected float getTitleTextSizeWithoutSubtitle() {
                        return 23;
                    }
                };

        setSupportActionBar(sToolbar.getToolbar());
    }

    /**
     * Runs before loading, with createMeasureFragment still null, and again after configurePager,
     * so the snap fragment ends up pointing at the general page; it is injected on each call.
     */
    private void configureSnapNavigationFragment() {
        SnapButtonFragment snapNavigationFragment = getSnapButtonFragment();
        if (snapNavigationFragment != null) {
            snapNavigationFragment.setFragment(createMeasureFragment);
            AgricolaApplication.component().inject(snapNavigationFragment);
        } else {
            AppLog.log("SnapButtonFragment not found in layout");
        }
    }

    private void updateButtons(int position) {
        // Position 0 highlights the general switch; any other position highlights the steps
        // switch.
        if (position == 0) {
            updateButtonColors(binding.measureSwitchCommon, binding.measureSwitchSteps);
        } else {
            updateButtonColors(binding.measureSwitchSteps, binding.measureSwitchCommon);
        }
    }

    private void updateButtonColors(Button activeButton, Button inactiveButton) {
        activeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.fragment_switch_active_shape));
        activeButton.setTextColor(ContextCompat.getColor(this, R.color.weiss));

        inactiveButton.setBackground(ContextCompat.getDrawable(this, R.drawable.fragment_switch_inactive_shape));
        inactiveButton.setTextColor(ContextCompat.getColor(this, R.color.FFPrimary));
    }

    @Override
    public CreateMeasurePresenter createPresenter() {
        // The presenter's dependencies are injected before it is handed back to the base class.
        CreateMeasurePresenter result = new CreateMeasurePresenter();
        AgricolaApplication.component().inject(result);
        return result;
    }

    /**
     * Serves the pages held in the activity fields. getItem builds new fragments when a field is
     * null, and positions beyond 1 get an empty Fragment.
     */
    private class MeasurePagerAdapter extends FragmentPagerAdapter {

        public MeasurePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return createMeasureFragment != null ? createMeasureFragment : new CreateMeasureFragment();
                case 1:
                    return measureStepsFragment != null ? measureStepsFragment : new MeasureStepsFragment();
            }
            return new Fragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return a fragment it kept from an earlier instance instead
            // of calling getItem, so the result is compared with the fields.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // A restored fragment replaces the one built in configurePager and needs the editor.
            if (fragment instanceof CreateMeasureFragment && fragment != createMeasureFragment) {
                createMeasureFragment = (CreateMeasureFragment) fragment;
                createMeasureFragment.setEditor(measureEditor);
                SnapButtonFragment snapNavigationFragment = getSnapButtonFragment();
                if (snapNavigationFragment != null) snapNavigationFragment.setFragment(createMeasureFragment);
            } else if (fragment instanceof MeasureStepsFragment && fragment != measureStepsFragment) {
                measureStepsFragment = (MeasureStepsFragment) fragment;
                measureStepsFragment.setEditor(measureEditor);
                // The restored steps page is refreshed at once so that it shows the current
                // editor's steps.
                measureStepsFragment.update();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * Refreshes the measure steps and the available actions.
     */
    public void updateFragments() {
        // Needs measureStepsFragment to be set. That holds once the general page exists, since the
        // pager gets its adapter only in configurePager.
        measureStepsFragment.update();
        updateActions();
    }

    public void saveMeasure() {
        // An invalid editor shows the mindestensEinArbeitsort error toast and nothing is applied.
        if (!measureEditor.isValid()) {
            Helper.customErrorToast(CreateMeasureActivity.this, AgricolaApplication.getContext().getString(R.string.mindestensEinArbeitsort));
            return;
        }

        AppLog.log("Saving measure " + measureEditor.getUid());

        // Errors from apply are logged and the screen stays open; no sync starts.
        try {
            measureEditor.apply();
        } catch (Throwable t) {
            AppLog.log("Exception while saving measure " + measureEditor.getUid());
            return;
        }

        AppLog.log("Saving measure " + measureEditor.getUid() + " finished.");

        // The activity finishes before tracking is cleared and the sync starts; the sync callback
        // ignores its response status.
        finish();

        MapsPresenter.CURRENT_TRACKING = null;

        synchronizationTrigger.fullSync(responseStatus -> {
        });
    }

    public INavigationContextService getNavigationContextService() {
        return navigationContextService;
    }

    @Override
    public boolean allowsNavigation() {
        // Unsaved changes block navigation and show the bitteplanungbeenden toast; while no editor
        // has loaded yet, navigation is allowed.
        if (measureEditor != null && measureEditor.isChanged()) {
            Helper.customStatusToast(this, AgricolaApplication.getContext().getString(R.string.bitteplanungbeenden));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // A refused back press is consumed here; otherwise tracking is cleared before the default
        // handling closes the screen.
        if (!allowsNavigation())
            return;
        MapsPresenter.CURRENT_TRACKING = null;
        super.onBackPressed();
    }

    public void updateActions() {
        SnapButtonFragment snapButtonFragment = getSnapButtonFragment();
        // Actions appear only for a user who is not read-only and whose editor has loaded and has
        // changes. Otherwise the master button becomes INVISIBLE and keeps its layout space, while
        // cancel becomes GONE.
        if (!Privilege.Companion.isReadOnly() && measureEditor != null && measureEditor.isChanged()) {
            snapButtonFragment.setMasterButtonVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            snapButtonFragment.setMasterButtonVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the snap fragment by its container id in the layout; the result is null when the
     * fragment is missing.
     */
    SnapButtonFragment getSnapButtonFragment() {
        return (SnapButtonFragment) getSupportFragmentManager().findFragmentById(R.id.snapIconNavigation);
    }

    /**
     * Sets up the placeholder UI on the main thread. It then builds and initialises the editor on
     * a single-thread executor and posts it through a main-looper Handler, so measureEditor is
     * only written on the main thread.
     */
    private void newLoadMeasure() {
        AppLog.log("preExecute MeasureLoader");

        updateButtons(0);

        configureToolbar();

        configureSnapNavigationFragment();

        updateActions();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            AppLog.log("init MeasureEditor");

            //Background work here
            String measureUid = getIntent().getStringExtra("MEASURE_UID");
            IMeasureEditor editor;
            // A missing uid starts a new measure. A uid that no longer resolves, such as one
            // deleted after isDataConsistent, also falls back to a new measure.
            if (measureUid == null) {
                AppLog.log("Start working on new measure");
                editor = new NewMeasureEditor();
            } else {
                Measure measure = QueryHelper.byUID(Measure.class, measureUid);
                // Assigned before the null check, so CURRENT_TRACKING holds either the found
                // measure or null.
                MapsPresenter.CURRENT_TRACKING = measure;
                if (measure != null) {
                    AppLog.log("Start working on existing measure " + measureUid);
                    editor = new ExistingMeasureEditor(measure);
                    // Only an existing measure's editor is handed to navigationContextService; new
                    // measures are not.
                    navigationContextService.setCurrentMeasureEditor((ExistingMeasureEditor) editor);
                } else {
                    AppLog.log("Start working on new measure as measure with id " + measureUid + " could not be accessed!");
                    editor = new NewMeasureEditor();
                }
            }

            try {
                editor.init();
            } catch(Exception e) {
                AppLog.log("MeasureEditor init failed: " + Log.getStackTraceString(e));
                // A failed init is treated like a missing editor: the posted task then finishes
                // the activity.
                editor = null;
            }

            // The lambda needs an effectively final copy, because editor is reassigned in the
            // catch block.
            IMeasureEditor loadedEditor = editor;
            handler.post(() -> {
                measureEditor = loadedEditor;
                if (measureEditor == null) {
                    AppLog.log("MeasureEditor was null after init, aborting.");
                    finish();
                } else {
                    AppLog.log("MeasureEditor is " + measureEditor);
                    AppLog.log("Measure initialization complete");
                    onAfterMeasureLoaded();
                }
            });
        });

    }
}
