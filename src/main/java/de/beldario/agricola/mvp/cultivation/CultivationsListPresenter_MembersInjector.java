/*
 * Fills three package-visible fields of a CultivationsListPresenter from providers. injectMembers
 * calls each provider once per call, in a fixed order: event whiteboard, GPS location dispatcher,
 * then synchronization trigger. Each value is written straight into the presenter. The static
 * inject methods set one field at a time without a provider.
 */
package de.beldario.agricola.mvp.cultivation;

import dagger.MembersInjector;

import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.GPSLocationDispatcher;

import javax.inject.Provider;

public final class CultivationsListPresenter_MembersInjector implements MembersInjector<CultivationsListPresenter> {
  /**
   * The providers are stored once, and get() is called on each injection, so whether presenters
   * share an instance depends on how each provider is scoped.
   */
  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  private final Provider<GPSLocationDispatcher> gpsLocationDispatcherProvider;

  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  public CultivationsListPresenter_MembersInjector(Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<GPSLocationDispatcher> gpsLocationDispatcherProvider,
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
    this.gpsLocationDispatcherProvider = gpsLocationDispatcherProvider;
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
  }

  public static MembersInjector<CultivationsListPresenter> create(
      Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<GPSLocationDispatcher> gpsLocationDispatcherProvider,
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    // create builds the same injector as the constructor.
    return new CultivationsListPresenter_MembersInjector(eventWhiteBoardProvider, gpsLocationDispatcherProvider, synchronizationTriggerProvider);
  }

  @Override
  public void injectMembers(CultivationsListPresenter instance) {
    // None of the values is checked for null before being assigned.
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
    injectGpsLocationDispatcher(instance, gpsLocationDispatcherProvider.get());
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
  }

  public static void injectEventWhiteBoard(CultivationsListPresenter instance,
      EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }

  public static void injectGpsLocationDispatcher(CultivationsListPresenter instance,
      GPSLocationDispatcher gpsLocationDispatcher) {
    instance.gpsLocationDispatcher = gpsLocationDispatcher;
  }

  public static void injectSynchronizationTrigger(CultivationsListPresenter instance,
      SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }
}
