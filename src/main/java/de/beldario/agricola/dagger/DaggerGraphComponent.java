/*
 * Declares the singleton-scoped Dagger component built from AgricolaDaggerModule. Each inject
 * method takes an object created elsewhere and fills its @Inject fields and methods from the
 * module's bindings, so the object must be passed in before it reads them. Because the module's
 * bindings are @Singleton, every target injected through one component shares the same service
 * instances. Initializer.init builds the component for a given application.
 */
package de.beldario.agricola.dagger;

import dagger.Component;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.SmallSnapNavigationFragment;
import de.beldario.agricola.custom.action.SnapButtonFragment;
import de.beldario.agricola.custom.navigation.SnapNavigationLeftAdapter;
import de.beldario.agricola.mvp.AccountNotInitializedActivity;
import de.beldario.agricola.mvp.common.NavigationHelper;
import de.beldario.agricola.mvp.cultivation.CultivationsListActivity;
import de.beldario.agricola.mvp.cultivation.CultivationsListPresenter;
import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.initialize.InitializerPresenter;
import de.beldario.agricola.mvp.login.DeleteAccountPresenter;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.login.LoginPresenter;
import de.beldario.agricola.mvp.login.LogoffActivity;
import de.beldario.agricola.mvp.login.LogoffNavigationGuard;
import de.beldario.agricola.mvp.login.LogoffPresenter;
import de.beldario.agricola.mvp.map.MapHarvestYearEventHelper;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureFragment;
import de.beldario.agricola.mvp.measure.CreateMeasurePresenter;
import de.beldario.agricola.mvp.measure.CultivationChooserPresenter;
import de.beldario.agricola.mvp.measure.CultivationPlanningActivity;
import de.beldario.agricola.mvp.measure.CultivationsChooserActivity;
import de.beldario.agricola.mvp.measure.DateChooserActivity;
import de.beldario.agricola.mvp.measure.DateChooserPresenter;
import de.beldario.agricola.mvp.measure.MeasureStepsFragment;
import de.beldario.agricola.mvp.measure.comment.CommentActivity;
import de.beldario.agricola.mvp.measure.comment.CommentPresenter;
import de.beldario.agricola.mvp.measure.comment.CropProtectionCommentActivity;
import de.beldario.agricola.mvp.measure.list.MeasureListCommonActivity;
import de.beldario.agricola.mvp.measure.list.MeasureListPresenterInjectionTarget;
import de.beldario.agricola.mvp.measure.list.MyTodoListActivity;
import de.beldario.agricola.mvp.measure.list.OpenMeasuresListActivity;
import de.beldario.agricola.mvp.measure.planning.EditPlanningActivity;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity;
import de.beldario.agricola.mvp.measure.utility.ToggleUtilityDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.UtilityDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.UtilityNavigationHelper;
import de.beldario.agricola.mvp.splash.SplashActivity;
import de.beldario.agricola.service.tracking.GPSService;
import de.beldario.agricola.service.tracking.TrackingMaster;
import de.beldario.agricola.service.tracking.TrackingTimeRecorder;

import javax.inject.Singleton;

/**
 * Overview of the defined injections.
 */
@Singleton
@Component(modules = AgricolaDaggerModule.class)
public interface DaggerGraphComponent {

    // Application
    void inject(AgricolaApplication target);

    // Custom
    void inject(SmallSnapNavigationFragment target);
    /**
     * Activities and fragments are instantiated by Android, not by Dagger, so members injection is
     * how they receive bindings.
     */
    void inject(SnapButtonFragment target);
    void inject(SnapNavigationLeftAdapter target);

    // Activities
    void inject(AccountNotInitializedActivity target);

    // Common
    void inject(NavigationHelper target);

    // Cultivation
    void inject(CultivationsListActivity target);
    void inject(CultivationsListPresenter target);

    // Init
    void inject(InitializerActivity target);
    void inject(InitializerPresenter target);

    // Login
    void inject(DeleteAccountPresenter target);
    void inject(LoginActivity target);
    void inject(LoginPresenter target);
    void inject(LogoffActivity target);
    /**
     * The right-hand drawer creates LogoffNavigationGuard with new, so its members stay empty
     * unless this method is called on that instance.
     */
    void inject(LogoffNavigationGuard target);
    void inject(LogoffPresenter target);

    // Map
    void inject(MapHarvestYearEventHelper target);
    void inject(MapsActivity target);
    void inject(MapsPresenter target);

    // Measure
    void inject(CreateMeasureActivity target);
    void inject(CreateMeasureFragment target);
    void inject(CreateMeasurePresenter target);
    void inject(CultivationChooserPresenter target);
    void inject(CultivationPlanningActivity target);
    void inject(CultivationsChooserActivity target);
    void inject(DateChooserActivity target);
    void inject(DateChooserPresenter target);
    void inject(MeasureStepsFragment target);

    // Measure Comment
    void inject(CommentActivity target);
    void inject(CommentPresenter target);
    void inject(CropProtectionCommentActivity target);

    // Measure List
    void inject(MeasureListCommonActivity target);
    void inject(MeasureListPresenterInjectionTarget target);
    /**
     * Dagger injects by the parameter's declared type. Passing a subclass to a supertype's method
     * fills only the supertype's members, so each concrete class needs its own entry.
     */
    void inject(MyTodoListActivity target);
    void inject(OpenMeasuresListActivity target);

    // Measure Planning
    void inject(EditPlanningActivity target);

    // Measure Type
    void inject(MeasuretypeChooserActivity target);

    // Measure Utility
    void inject(ToggleUtilityDetailsActivity target);
    void inject(UtilityDetailsActivity target);
    void inject(UtilityNavigationHelper target);

    // Splash
    void inject(SplashActivity target);

    // GPS
    void inject(GPSService target);

    // Tracking
    void inject(TrackingMaster target);
    void inject(TrackingTimeRecorder target);

    /**
     * Constructing the injector instance.
     */
    class Initializer {

        /**
         * Private constructor: Initializer only holds the static init method and is never
         * instantiated.
         */
        private Initializer() {
        }

        /**
         * Constructing the injector instance.
         * @param aAgricolaApplication The Application.
         * @return The instance of the {@link DaggerGraphComponent}.
         */
        public static DaggerGraphComponent init(AgricolaApplication aAgricolaApplication) {
            // The module must be set because it takes the application in its constructor, and
            // Dagger's build() throws IllegalStateException when such a module is missing. Each
            // init call yields a new component with its own singletons, so two calls would produce
            // two event boards and two sets of services.
            return DaggerDaggerGraphComponent.builder()
            .agricolaDaggerModule(new AgricolaDaggerModule(aAgricolaApplication))
            .build();
        }
    }
}
