/*
 * Builds one shared object graph from a single AgricolaDaggerModule and uses it to fill the
 * dependency fields of the app's activities, presenters, fragments, helpers and services. Builder
 * collects the module, build() checks that it was supplied, and the constructor runs initialize(),
 * which wraps each module factory in DoubleCheck so that each dependency is created at most once
 * per component and then shared by every target. Each public inject overload hands its argument to
 * a private method that calls that type's MembersInjector setters with values read from the
 * providers. Some overloads have empty bodies and leave their argument untouched. Injection works
 * only on a component returned by build().
 */
package de.beldario.agricola.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.app.AgricolaApplication_MembersInjector;
import de.beldario.agricola.custom.action.SmallSnapNavigationFragment;
import de.beldario.agricola.custom.action.SnapButtonFragment;
import de.beldario.agricola.custom.navigation.SnapNavigationLeftAdapter;
import de.beldario.agricola.custom.navigation.SnapNavigationLeftAdapter_MembersInjector;
import de.beldario.agricola.mvp.AccountNotInitializedActivity;
import de.beldario.agricola.mvp.AccountNotInitializedActivity_MembersInjector;
import de.beldario.agricola.mvp.common.NavigationHelper;
import de.beldario.agricola.mvp.common.NavigationHelper_MembersInjector;
import de.beldario.agricola.mvp.cultivation.CultivationsListActivity;
import de.beldario.agricola.mvp.cultivation.CultivationsListPresenter;
import de.beldario.agricola.mvp.cultivation.CultivationsListPresenter_MembersInjector;
import de.beldario.agricola.mvp.initialize.InitializerActivity;
import de.beldario.agricola.mvp.initialize.InitializerPresenter;
import de.beldario.agricola.mvp.initialize.InitializerPresenter_MembersInjector;
import de.beldario.agricola.mvp.login.DeleteAccountPresenter;
import de.beldario.agricola.mvp.login.DeleteAccountPresenter_MembersInjector;
import de.beldario.agricola.mvp.login.LoginActivity;
import de.beldario.agricola.mvp.login.LoginPresenter;
import de.beldario.agricola.mvp.login.LoginPresenter_MembersInjector;
import de.beldario.agricola.mvp.login.LogoffActivity;
import de.beldario.agricola.mvp.login.LogoffNavigationGuard;
import de.beldario.agricola.mvp.login.LogoffNavigationGuard_MembersInjector;
import de.beldario.agricola.mvp.login.LogoffPresenter;
import de.beldario.agricola.mvp.login.LogoffPresenter_MembersInjector;
import de.beldario.agricola.mvp.map.MapHarvestYearEventHelper;
import de.beldario.agricola.mvp.map.MapHarvestYearEventHelper_MembersInjector;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.map.MapsActivity_MembersInjector;
import de.beldario.agricola.mvp.map.MapsPresenter;
import de.beldario.agricola.mvp.map.MapsPresenter_MembersInjector;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.CreateMeasureFragment;
import de.beldario.agricola.mvp.measure.CreateMeasureFragment_MembersInjector;
import de.beldario.agricola.mvp.measure.CreateMeasurePresenter;
import de.beldario.agricola.mvp.measure.CultivationChooserPresenter;
import de.beldario.agricola.mvp.measure.CultivationChooserPresenter_MembersInjector;
import de.beldario.agricola.mvp.measure.CultivationPlanningActivity;
import de.beldario.agricola.mvp.measure.CultivationPlanningActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.CultivationsChooserActivity;
import de.beldario.agricola.mvp.measure.DateChooserActivity;
import de.beldario.agricola.mvp.measure.DateChooserPresenter;
import de.beldario.agricola.mvp.measure.DateChooserPresenter_MembersInjector;
import de.beldario.agricola.mvp.measure.MeasureStepsFragment;
import de.beldario.agricola.mvp.measure.MeasureStepsFragment_MembersInjector;
import de.beldario.agricola.mvp.measure.comment.CommentActivity;
import de.beldario.agricola.mvp.measure.comment.CommentPresenter;
import de.beldario.agricola.mvp.measure.comment.CommentPresenter_MembersInjector;
import de.beldario.agricola.mvp.measure.comment.CropProtectionCommentActivity;
import de.beldario.agricola.mvp.measure.comment.CropProtectionCommentActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.list.MeasureListCommonActivity;
import de.beldario.agricola.mvp.measure.list.MeasureListCommonActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.list.MeasureListPresenterInjectionTarget;
import de.beldario.agricola.mvp.measure.list.MeasureListPresenterInjectionTarget_MembersInjector;
import de.beldario.agricola.mvp.measure.list.MyTodoListActivity;
import de.beldario.agricola.mvp.measure.list.OpenMeasuresListActivity;
import de.beldario.agricola.mvp.measure.planning.EditPlanningActivity;
import de.beldario.agricola.mvp.measure.planning.EditPlanningActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.utility.ToggleUtilityDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.ToggleUtilityDetailsActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.utility.UtilityDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.UtilityDetailsActivity_MembersInjector;
import de.beldario.agricola.mvp.measure.utility.UtilityNavigationHelper;
import de.beldario.agricola.mvp.measure.utility.UtilityNavigationHelper_MembersInjector;
import de.beldario.agricola.mvp.splash.SplashActivity;
import de.beldario.agricola.mvp.splash.SplashActivity_MembersInjector;
import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.GPSLocationDispatcher;
import de.beldario.agricola.service.tracking.GPSService;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.GPSService_MembersInjector;
import de.beldario.agricola.service.tracking.TrackingMaster;
import de.beldario.agricola.service.tracking.TrackingMaster_MembersInjector;
import de.beldario.agricola.service.tracking.TrackingTimeRecorder;

import javax.inject.Provider;

public final class DaggerDaggerGraphComponent implements DaggerGraphComponent {
  /**
   * Memoized source of the application object; it feeds the Ceres service, the synchronizer and
   * GPSService.
   */
  private Provider<AgricolaApplication> provideApplicationProvider;

  /**
   * One event board per component; it feeds the Ceres service, the synchronizer and the location
   * dispatcher, and is injected directly into many targets, so they all share this same instance.
   */
  private Provider<EventWhiteBoard> provideEventWhiteBoardProvider;

  /**
   * Built from the application and event board providers, so it reuses their cached instances
   * rather than making its own.
   */
  private Provider<ICeresService> provideCeresServiceProvider;

  /**
   * Produced by the module's provideUdmSynchronizer factory; building it needs the application,
   * the Ceres service and the event board.
   */
  private Provider<SynchronizationTrigger> provideUdmSynchronizerProvider;

  /**
   * Built from the module alone, with no other provider as input; it is the dependency injected
   * into the largest number of targets below.
   */
  private Provider<INavigationContextService> provideNavigationContextServiceProvider;

  /**
   * Built from the module alone; the SplashActivity, the maps screens, the snap adapter, the
   * measure list and the logoff code all receive this one instance.
   */
  private Provider<TrackingMaster> provideTrackingMasterProvider;

  /**
   * Depends only on the event board, so its first get() also creates the board if no earlier call
   * has done so.
   */
  private Provider<GPSLocationDispatcher> locationDispatcherProvider;

  /**
   * Built from the module alone; the application, the maps screens, the initializer and logoff all
   * share it.
   */
  private Provider<GPSServiceManager> provideServiceManagerProvider;

  private final DaggerDaggerGraphComponent daggerGraphComponent = this;

  /**
   * Private, so the only way in is Builder.build(), which has already rejected a missing module.
   */
  private DaggerDaggerGraphComponent(AgricolaDaggerModule agricolaDaggerModuleParam) {

    initialize(agricolaDaggerModuleParam);

  }

  /**
   * The returned Builder has no module yet; build() throws until agricolaDaggerModule(...) has
   * been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. A factory receives the provider fields as they are when it is created, and a
   * field not yet assigned is still null. The Ceres service factory on the third line therefore
   * needs the application and event board providers assigned on the two lines before it. The
   * synchronizer factory in turn needs the application, Ceres and event board providers.
   * DoubleCheck.provider only wraps each factory, so no dependency object is built here; each one
   * is built on its first get().
   */
  private void initialize(final AgricolaDaggerModule agricolaDaggerModuleParam) {
    // After the first get(), DoubleCheck returns the same cached application, so there is one per
    // component.
    this.provideApplicationProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideApplicationFactory.create(agricolaDaggerModuleParam));
    this.provideEventWhiteBoardProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideEventWhiteBoardFactory.create(agricolaDaggerModuleParam));
    // The factory receives the memoized providers, not raw factories, so the Ceres service uses
    // the same application and event board that the injected targets see.
    this.provideCeresServiceProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideCeresServiceFactory.create(agricolaDaggerModuleParam, provideApplicationProvider, provideEventWhiteBoardProvider));
    // A first get() on this provider can build a chain: the application, then the event board,
    // then the Ceres service, then the synchronizer, each only if it has not been built yet.
    this.provideUdmSynchronizerProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideUdmSynchronizerFactory.create(agricolaDaggerModuleParam, provideApplicationProvider, provideCeresServiceProvider, provideEventWhiteBoardProvider));
    this.provideNavigationContextServiceProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideNavigationContextServiceFactory.create(agricolaDaggerModuleParam));
    this.provideTrackingMasterProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideTrackingMasterFactory.create(agricolaDaggerModuleParam));
    // The dispatcher is given the shared event board provider, so anything it posts goes to the
    // same board the presenters receive.
    this.locationDispatcherProvider = DoubleCheck.provider(AgricolaDaggerModule_LocationDispatcherFactory.create(agricolaDaggerModuleParam, provideEventWhiteBoardProvider));
    this.provideServiceManagerProvider = DoubleCheck.provider(AgricolaDaggerModule_ProvideServiceManagerFactory.create(agricolaDaggerModuleParam));
  }

  /**
   * Java chooses among these overloads by the argument's static type at the call site. For
   * example, a MyTodoListActivity held in a MeasureListCommonActivity variable goes to the
   * MeasureListCommonActivity overload. Here both paths set the same synchronization trigger, so
   * the result is the same. The value returned by each private helper is ignored.
   */
  @Override
  public void inject(LoginPresenter presenter) {
    injectLoginPresenter(presenter);
  }

  @Override
  public void inject(OpenMeasuresListActivity activity) {
    injectOpenMeasuresListActivity(activity);
  }

  @Override
  public void inject(MeasuretypeChooserActivity activity) {
    injectMeasuretypeChooserActivity(activity);
  }

  @Override
  public void inject(EditPlanningActivity activity) {
    injectEditPlanningActivity(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(GPSService service) {
    injectGPSService(service);
  }

  @Override
  public void inject(MapsActivity activity) {
    injectMapsActivity(activity);
  }

  @Override
  public void inject(InitializerPresenter presenter) {
    injectInitializerPresenter(presenter);
  }

  @Override
  public void inject(MapsPresenter presenter) {
    injectMapsPresenter(presenter);
  }

  @Override
  public void inject(CultivationsListPresenter presenter) {
    injectCultivationsListPresenter(presenter);
  }

  @Override
  public void inject(TrackingMaster trackingMaster) {
    injectTrackingMaster(trackingMaster);
  }

  @Override
  public void inject(CreateMeasureActivity activity) {
    injectCreateMeasureActivity(activity);
  }

  @Override
  public void inject(CreateMeasureFragment fragment) {
    injectCreateMeasureFragment(fragment);
  }

  @Override
  public void inject(NavigationHelper helper) {
    injectNavigationHelper(helper);
  }

  @Override
  public void inject(DateChooserPresenter presenter) {
    injectDateChooserPresenter(presenter);
  }

  @Override
  public void inject(UtilityNavigationHelper helper) {
    injectUtilityNavigationHelper(helper);
  }

  @Override
  public void inject(MeasureStepsFragment fragment) {
    injectMeasureStepsFragment(fragment);
  }

  @Override
  public void inject(MyTodoListActivity activity) {
    injectMyTodoListActivity(activity);
  }

  @Override
  public void inject(SnapNavigationLeftAdapter adapter) {
    injectSnapNavigationLeftAdapter(adapter);
  }

  @Override
  public void inject(MeasureListPresenterInjectionTarget presenter) {
    injectMeasureListPresenterInjectionTarget(presenter);
  }

  @Override
  public void inject(MapHarvestYearEventHelper helper) {
    injectMapHarvestYearEventHelper(helper);
  }

  @Override
  public void inject(CultivationPlanningActivity activity) {
    injectCultivationPlanningActivity(activity);
  }

  @Override
  public void inject(UtilityDetailsActivity activity) {
    injectUtilityDetailsActivity(activity);
  }

  @Override
  public void inject(ToggleUtilityDetailsActivity activity) {
    injectToggleUtilityDetailsActivity(activity);
  }

  @Override
  public void inject(CultivationChooserPresenter presenter) {
    injectCultivationChooserPresenter(presenter);
  }

  @Override
  public void inject(AgricolaApplication application) {
    injectAgricolaApplication(application);
  }

  @Override
  public void inject(LogoffPresenter presenter) {
    injectLogoffPresenter(presenter);
  }

  @Override
  public void inject(LogoffNavigationGuard guard) {
    injectLogoffNavigationGuard(guard);
  }

  @Override
  public void inject(CropProtectionCommentActivity activity) {
    injectCropProtectionCommentActivity(activity);
  }

  @Override
  public void inject(CommentPresenter presenter) {
    injectCommentPresenter(presenter);
  }

  @Override
  public void inject(MeasureListCommonActivity activity) {
    injectMeasureListCommonActivity(activity);
  }

  @Override
  public void inject(AccountNotInitializedActivity activity) {
    injectAccountNotInitializedActivity(activity);
  }

  @Override
  public void inject(DeleteAccountPresenter presenter) {
    injectDeleteAccountPresenter(presenter);
  }

  /**
   * Each setter receives provider.get(), so a LoginPresenter gets the component's single Ceres
   * service and trigger, not fresh copies. Fetching the trigger second costs nothing extra,
   * because the Ceres service is cached by then.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectCeresService(instance, provideCeresServiceProvider.get());
    LoginPresenter_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * The base type's injector is used, so the injected trigger field sits on
   * MeasureListCommonActivity; this subclass adds no injected members of its own.
   */
  private OpenMeasuresListActivity injectOpenMeasuresListActivity(OpenMeasuresListActivity instance) {
    MeasureListCommonActivity_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * Needs only the navigation context service; the first such injection builds it, and later ones
   * reuse it.
   */
  private MeasuretypeChooserActivity injectMeasuretypeChooserActivity(
      MeasuretypeChooserActivity instance) {
    MeasuretypeChooserActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private EditPlanningActivity injectEditPlanningActivity(EditPlanningActivity instance) {
    EditPlanningActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  /**
   * The splash screen receives the same TrackingMaster that the maps screens and logoff code get
   * later.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    return instance;
  }

  /**
   * The service does not look up its application itself; it gets whatever the module's application
   * factory produced, cached by the component. The dispatcher get() may also build the event
   * board.
   */
  private GPSService injectGPSService(GPSService instance) {
    GPSService_MembersInjector.injectAgricolaApplication(instance, provideApplicationProvider.get());
    GPSService_MembersInjector.injectLocationDispatcher(instance, locationDispatcherProvider.get());
    return instance;
  }

  /**
   * All four dependencies come from shared providers, so this activity and MapsPresenter see the
   * same event board, tracking master and GPS service manager.
   */
  private MapsActivity injectMapsActivity(MapsActivity instance) {
    MapsActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    MapsActivity_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    MapsActivity_MembersInjector.injectGpsServiceManager(instance, provideServiceManagerProvider.get());
    MapsActivity_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    return instance;
  }

  /**
   * The trigger is fetched first, and doing so can build the application, event board and Ceres
   * service. The next three gets then return those cached objects, except for the GPS service
   * manager, which is built on its own first get().
   */
  private InitializerPresenter injectInitializerPresenter(InitializerPresenter instance) {
    InitializerPresenter_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    InitializerPresenter_MembersInjector.injectCeresService(instance, provideCeresServiceProvider.get());
    InitializerPresenter_MembersInjector.injectGpsServiceManager(instance, provideServiceManagerProvider.get());
    InitializerPresenter_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    return instance;
  }

  /**
   * Sets the same four shared instances as the maps activity plus the Ceres service; the call
   * order here has no effect on the values, because every provider is memoized.
   */
  private MapsPresenter injectMapsPresenter(MapsPresenter instance) {
    MapsPresenter_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    MapsPresenter_MembersInjector.injectGpsServiceManager(instance, provideServiceManagerProvider.get());
    MapsPresenter_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    MapsPresenter_MembersInjector.injectCeresService(instance, provideCeresServiceProvider.get());
    return instance;
  }

  /**
   * The dispatcher lets this presenter receive locations that are routed through the same event
   * board it is given on the line before.
   */
  private CultivationsListPresenter injectCultivationsListPresenter(
      CultivationsListPresenter instance) {
    CultivationsListPresenter_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    CultivationsListPresenter_MembersInjector.injectGpsLocationDispatcher(instance, locationDispatcherProvider.get());
    CultivationsListPresenter_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * Fills only the event board of the TrackingMaster passed in. initialize() never calls this
   * method, so the instance held by provideTrackingMasterProvider is filled only if some caller
   * passes it here.
   */
  private TrackingMaster injectTrackingMaster(TrackingMaster instance) {
    TrackingMaster_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    return instance;
  }

  /**
   * Receives both the synchronizer and the navigation context. The synchronizer get() can trigger
   * construction of the Ceres service on the first injection.
   */
  private CreateMeasureActivity injectCreateMeasureActivity(CreateMeasureActivity instance) {
    CreateMeasureActivity_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    CreateMeasureActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  /**
   * The fragment shares its navigation context with CreateMeasureActivity, since both read the
   * same memoized provider.
   */
  private CreateMeasureFragment injectCreateMeasureFragment(CreateMeasureFragment instance) {
    CreateMeasureFragment_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  /**
   * Like the other navigation-only targets, it reads a single provider, which has no dependencies
   * on the other providers.
   */
  private NavigationHelper injectNavigationHelper(NavigationHelper instance) {
    NavigationHelper_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private DateChooserPresenter injectDateChooserPresenter(DateChooserPresenter instance) {
    DateChooserPresenter_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private UtilityNavigationHelper injectUtilityNavigationHelper(
      UtilityNavigationHelper instance) {
    UtilityNavigationHelper_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  /**
   * Steps shown in this fragment see the same navigation context instance that the create-measure
   * screens were given.
   */
  private MeasureStepsFragment injectMeasureStepsFragment(MeasureStepsFragment instance) {
    MeasureStepsFragment_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  /**
   * Same as the open-measures list: only the trigger on the shared base type is set.
   */
  private MyTodoListActivity injectMyTodoListActivity(MyTodoListActivity instance) {
    MeasureListCommonActivity_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * The adapter gets both the event board and the tracking master, which are the same objects the
   * maps screen uses.
   */
  private SnapNavigationLeftAdapter injectSnapNavigationLeftAdapter(
      SnapNavigationLeftAdapter instance) {
    SnapNavigationLeftAdapter_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    SnapNavigationLeftAdapter_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    return instance;
  }

  /**
   * The injector method is named injectSynchronizer, but it receives the same
   * SynchronizationTrigger that every other target gets.
   */
  private MeasureListPresenterInjectionTarget injectMeasureListPresenterInjectionTarget(
      MeasureListPresenterInjectionTarget instance) {
    MeasureListPresenterInjectionTarget_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    MeasureListPresenterInjectionTarget_MembersInjector.injectSynchronizer(instance, provideUdmSynchronizerProvider.get());
    MeasureListPresenterInjectionTarget_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    return instance;
  }

  /**
   * Needs only the shared event board.
   */
  private MapHarvestYearEventHelper injectMapHarvestYearEventHelper(
      MapHarvestYearEventHelper instance) {
    MapHarvestYearEventHelper_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    return instance;
  }

  private CultivationPlanningActivity injectCultivationPlanningActivity(
      CultivationPlanningActivity instance) {
    CultivationPlanningActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private UtilityDetailsActivity injectUtilityDetailsActivity(UtilityDetailsActivity instance) {
    UtilityDetailsActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private ToggleUtilityDetailsActivity injectToggleUtilityDetailsActivity(
      ToggleUtilityDetailsActivity instance) {
    ToggleUtilityDetailsActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  /**
   * Combines the navigation context with the location dispatcher, which may build the event board
   * on its first get().
   */
  private CultivationChooserPresenter injectCultivationChooserPresenter(
      CultivationChooserPresenter instance) {
    CultivationChooserPresenter_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    CultivationChooserPresenter_MembersInjector.injectGpsLocationDispatcher(instance, locationDispatcherProvider.get());
    return instance;
  }

  /**
   * The application is filled here like any other target. Its trigger value comes from a chain
   * that starts at provideApplicationProvider, whatever object the module returns there.
   */
  private AgricolaApplication injectAgricolaApplication(AgricolaApplication instance) {
    AgricolaApplication_MembersInjector.injectEventWhiteBoard(instance, provideEventWhiteBoardProvider.get());
    AgricolaApplication_MembersInjector.injectGpsServiceManager(instance, provideServiceManagerProvider.get());
    AgricolaApplication_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * Logoff receives the same Ceres service, tracking master and GPS service manager that the
   * login, maps and initializer code hold, so it can act on those shared instances.
   */
  private LogoffPresenter injectLogoffPresenter(LogoffPresenter instance) {
    LogoffPresenter_MembersInjector.injectCeresService(instance, provideCeresServiceProvider.get());
    LogoffPresenter_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    LogoffPresenter_MembersInjector.injectGpsServiceManager(instance, provideServiceManagerProvider.get());
    return instance;
  }

  /**
   * The guard sees the shared trigger and tracking master.
   */
  private LogoffNavigationGuard injectLogoffNavigationGuard(LogoffNavigationGuard instance) {
    LogoffNavigationGuard_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    LogoffNavigationGuard_MembersInjector.injectTrackingMaster(instance, provideTrackingMasterProvider.get());
    return instance;
  }

  private CropProtectionCommentActivity injectCropProtectionCommentActivity(
      CropProtectionCommentActivity instance) {
    CropProtectionCommentActivity_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private CommentPresenter injectCommentPresenter(CommentPresenter instance) {
    CommentPresenter_MembersInjector.injectNavigationContextService(instance, provideNavigationContextServiceProvider.get());
    return instance;
  }

  private MeasureListCommonActivity injectMeasureListCommonActivity(
      MeasureListCommonActivity instance) {
    MeasureListCommonActivity_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * Only the synchronization trigger is set.
   */
  private AccountNotInitializedActivity injectAccountNotInitializedActivity(
      AccountNotInitializedActivity instance) {
    AccountNotInitializedActivity_MembersInjector.injectSynchronizationTrigger(instance, provideUdmSynchronizerProvider.get());
    return instance;
  }

  /**
   * Only the shared Ceres service is set.
   */
  private DeleteAccountPresenter injectDeleteAccountPresenter(DeleteAccountPresenter instance) {
    DeleteAccountPresenter_MembersInjector.injectCeresService(instance, provideCeresServiceProvider.get());
    return instance;
  }

  // Targets without injectable members
  @Override
  public void inject(SmallSnapNavigationFragment fragment) {
  }

  /**
   * Like every empty overload, this reads no provider, so calling it neither builds anything nor
   * changes the argument.
   */
  @Override
  public void inject(SnapButtonFragment fragment) {
  }

  @Override
  public void inject(CultivationsListActivity activity) {
  }

  @Override
  public void inject(InitializerActivity activity) {
  }

  @Override
  public void inject(LoginActivity activity) {
  }

  @Override
  public void inject(LogoffActivity activity) {
  }

  @Override
  public void inject(CreateMeasurePresenter presenter) {
  }

  @Override
  public void inject(CultivationsChooserActivity activity) {
  }

  @Override
  public void inject(DateChooserActivity activity) {
  }

  @Override
  public void inject(CommentActivity activity) {
  }

  /**
   * Nothing is injected here; no provider is read, so the call has no effect.
   */
  @Override
  public void inject(TrackingTimeRecorder recorder) {
  }

  /**
   * Collects the one module the component needs; each build() call makes an independent component.
   */
  public static final class Builder {
    /**
     * Stays null until agricolaDaggerModule(...) is called, and build() checks for that.
     */
    private AgricolaDaggerModule agricolaDaggerModule;

    private Builder() {
    }

    /**
     * Passing null throws a NullPointerException at once, through Preconditions.checkNotNull.
     * Calling this twice keeps the second module.
     */
    public Builder agricolaDaggerModule(AgricolaDaggerModule agricolaDaggerModule) {
      this.agricolaDaggerModule = Preconditions.checkNotNull(agricolaDaggerModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming AgricolaDaggerModule if no module was set. Two build()
     * calls give two components, each with its own providers, so they would hold two separate
     * event boards.
     */
    public DaggerGraphComponent build() {
      Preconditions.checkBuilderRequirement(agricolaDaggerModule, AgricolaDaggerModule.class);
      return new DaggerDaggerGraphComponent(agricolaDaggerModule);
    }
  }
}
