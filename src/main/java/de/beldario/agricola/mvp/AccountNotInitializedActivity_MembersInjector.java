/*
 * A Dagger MembersInjector that sets the synchronizationTrigger field of an
 * AccountNotInitializedActivity. injectMembers asks the stored Provider for a trigger on each call
 * and passes it to the static setter.
 */
package de.beldario.agricola.mvp;

import dagger.MembersInjector;

import de.beldario.agricola.service.sync.SynchronizationTrigger;

import javax.inject.Provider;

public final class AccountNotInitializedActivity_MembersInjector implements MembersInjector<AccountNotInitializedActivity> {
  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  public AccountNotInitializedActivity_MembersInjector(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
  }

  public static MembersInjector<AccountNotInitializedActivity> create(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    return new AccountNotInitializedActivity_MembersInjector(synchronizationTriggerProvider);
  }

  @Override
  public void injectMembers(AccountNotInitializedActivity instance) {
    // get() runs once per injection, so whether activities share one trigger depends on how that
    // binding is scoped.
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
  }

  public static void injectSynchronizationTrigger(AccountNotInitializedActivity instance,
      SynchronizationTrigger synchronizationTrigger) {
    // Assigns the field directly, so the activity's field must stay visible to this package.
    instance.synchronizationTrigger = synchronizationTrigger;
  }
}
