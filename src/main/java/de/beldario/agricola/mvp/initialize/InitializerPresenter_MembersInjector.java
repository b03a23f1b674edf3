/*
 * Fills four package-visible fields of an InitializerPresenter from providers. injectMembers calls
 * each provider once per call, in a fixed order: synchronization trigger, CERES service, GPS
 * service manager, then event whiteboard. Each value is written straight into the presenter. The
 * static inject methods set one field at a time, so a single dependency can be set without a
 * provider.
 */
package de.beldario.agricola.mvp.initialize;

import dagger.MembersInjector;

import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.GPSServiceManager;

import javax.inject.Provider;

public final class InitializerPresenter_MembersInjector implements MembersInjector<InitializerPresenter> {
  /**
   * The providers are stored once, and get() is called on each injectMembers call, so whether
   * separate presenters receive the same instance depends on how each provider is scoped.
   */
  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  private final Provider<ICeresService> ceresServiceProvider;

  private final Provider<GPSServiceManager> gpsServiceManagerProvider;

  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public InitializerPresenter_MembersInjector(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider,
      Provider<ICeresService> ceresServiceProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
    this.ceresServiceProvider = ceresServiceProvider;
    this.gpsServiceManagerProvider = gpsServiceManagerProvider;
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  public static MembersInjector<InitializerPresenter> create(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider,
      Provider<ICeresService> ceresServiceProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    // create builds the same injector as the constructor, with the providers in the same order.
    return new InitializerPresenter_MembersInjector(synchronizationTriggerProvider, ceresServiceProvider, gpsServiceManagerProvider, eventWhiteBoardProvider);
  }

  @Override
  public void injectMembers(InitializerPresenter instance) {
    // If one provider's get() throws, the fields after it keep their previous values, because each
    // assignment is done separately.
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
    injectCeresService(instance, ceresServiceProvider.get());
    injectGpsServiceManager(instance, gpsServiceManagerProvider.get());
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
  }

  public static void injectSynchronizationTrigger(InitializerPresenter instance,
      SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }

  public static void injectCeresService(InitializerPresenter instance,
      ICeresService ceresService) {
    // The field is typed by the ICeresService interface, so any implementation the provider
    // returns is stored as it is.
    instance.ceresService = ceresService;
  }

  public static void injectGpsServiceManager(InitializerPresenter instance,
      GPSServiceManager gpsServiceManager) {
    instance.gpsServiceManager = gpsServiceManager;
  }

  public static void injectEventWhiteBoard(InitializerPresenter instance,
      EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }
}
