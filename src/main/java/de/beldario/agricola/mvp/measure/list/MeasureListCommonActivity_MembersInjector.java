/*
 * Dagger members injector for MeasureListCommonActivity: on each injectMembers call it asks its
 * provider for a SynchronizationTrigger and writes it into the activity's synchronizationTrigger
 * field. The static create factory and the static setter let the same wiring be built or applied
 * without an instance.
 */
package de.beldario.agricola.mvp.measure.list;

import dagger.MembersInjector;

import de.beldario.agricola.service.sync.SynchronizationTrigger;

import javax.inject.Provider;

public final class MeasureListCommonActivity_MembersInjector implements
    MembersInjector<MeasureListCommonActivity> {

  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  public MeasureListCommonActivity_MembersInjector(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
  }

  public static MembersInjector<MeasureListCommonActivity> create(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    return new MeasureListCommonActivity_MembersInjector(synchronizationTriggerProvider);
  }

  @Override
  public void injectMembers(MeasureListCommonActivity instance) {
    // A fresh get() happens per call, so whether activities share one trigger is decided by the
    // provider.
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
  }

  public static void injectSynchronizationTrigger(MeasureListCommonActivity instance,
      SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }
}
