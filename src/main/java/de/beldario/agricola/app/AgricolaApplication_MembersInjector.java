/*
 * Fills AgricolaApplication's three injected properties from providers. create builds an injector
 * holding the providers. Each call to injectMembers asks every provider for a value, in the order
 * event whiteboard, GPS manager, synchronization trigger, and passes each value to the matching
 * static setter. The static setters can also be called alone to set one property to a value the
 * caller already has.
 */
package de.beldario.agricola.app;

import dagger.MembersInjector;

import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.GPSServiceManager;

import javax.inject.Provider;

public final class AgricolaApplication_MembersInjector implements MembersInjector<AgricolaApplication> {
  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  private final Provider<GPSServiceManager> gpsServiceManagerProvider;

  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  public AgricolaApplication_MembersInjector(Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
    this.gpsServiceManagerProvider = gpsServiceManagerProvider;
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
  }

  public static MembersInjector<AgricolaApplication> create(
      Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    return new AgricolaApplication_MembersInjector(eventWhiteBoardProvider, gpsServiceManagerProvider, synchronizationTriggerProvider);
  }

  @Override
  public void injectMembers(AgricolaApplication instance) {
    // get() runs on every call, so whether repeated injections share one instance depends on each
    // provider's scope.
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
    injectGpsServiceManager(instance, gpsServiceManagerProvider.get());
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
  }

  public static void injectEventWhiteBoard(AgricolaApplication instance,
      EventWhiteBoard eventWhiteBoard) {
    // This writes the Kotlin lateinit property directly: lateinit exposes its backing field to
    // Java with the property's visibility, so no setter is needed.
    instance.eventWhiteBoard = eventWhiteBoard;
  }

  public static void injectGpsServiceManager(AgricolaApplication instance,
      GPSServiceManager gpsServiceManager) {
    instance.gpsServiceManager = gpsServiceManager;
  }

  public static void injectSynchronizationTrigger(AgricolaApplication instance,
      SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }
}
