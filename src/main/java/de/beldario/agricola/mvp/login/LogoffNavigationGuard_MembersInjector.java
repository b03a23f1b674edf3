/*
 * Sets the synchronizationTrigger and trackingMaster fields of a LogoffNavigationGuard from two
 * Providers held since construction. injectMembers asks both providers for a value on each call,
 * first the trigger and then the tracking master. It writes them through static setters that
 * assign the package-visible fields directly. create is a static factory that does the same as the
 * constructor.
 */
package de.beldario.agricola.mvp.login;

import dagger.MembersInjector;

import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class LogoffNavigationGuard_MembersInjector implements MembersInjector<LogoffNavigationGuard> {
  /**
   * Supplies the value for the guard's synchronizationTrigger field.
   */
  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  /**
   * Supplies the value for the guard's trackingMaster field.
   */
  private final Provider<TrackingMaster> trackingMasterProvider;

  public LogoffNavigationGuard_MembersInjector(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider,
      Provider<TrackingMaster> trackingMasterProvider) {
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
    this.trackingMasterProvider = trackingMasterProvider;
  }

  public static MembersInjector<LogoffNavigationGuard> create(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider,
      Provider<TrackingMaster> trackingMasterProvider) {
    return new LogoffNavigationGuard_MembersInjector(synchronizationTriggerProvider, 
        trackingMasterProvider);
  }

  @Override
  public void injectMembers(LogoffNavigationGuard instance) {
    // Both fields are written before injectMembers returns. Code reading both should run only
    // after injection is done.
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
    injectTrackingMaster(instance, trackingMasterProvider.get());
  }

  public static void injectSynchronizationTrigger(LogoffNavigationGuard instance,
      SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }

  /**
   * Assigns the field with no checks, so whatever the caller passes, including null, is stored.
   */
  public static void injectTrackingMaster(LogoffNavigationGuard instance,
      TrackingMaster trackingMaster) {
    instance.trackingMaster = trackingMaster;
  }
}
