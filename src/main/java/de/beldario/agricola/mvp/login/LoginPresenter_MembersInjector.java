/*
 * Sets two package-visible fields of a LoginPresenter, ceresService and synchronizationTrigger,
 * from Providers given at construction. injectMembers asks each provider for a value on every
 * call. It then writes the values through the static setters, which can also be called one at a
 * time.
 */
package de.beldario.agricola.mvp.login;

import dagger.MembersInjector;

import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.sync.SynchronizationTrigger;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  /**
   * Source of the service written into the presenter's ceresService field.
   */
  private final Provider<ICeresService> ceresServiceProvider;

  /**
   * Source of the trigger written into the presenter's synchronizationTrigger field.
   */
  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  public LoginPresenter_MembersInjector(Provider<ICeresService> ceresServiceProvider,
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    this.ceresServiceProvider = ceresServiceProvider;
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<ICeresService> ceresServiceProvider,
      Provider<SynchronizationTrigger> synchronizationTriggerProvider) {
    return new LoginPresenter_MembersInjector(ceresServiceProvider, synchronizationTriggerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Both fields are set before injectMembers returns, so the presenter can use either field once
    // injection is done.
    injectCeresService(instance, ceresServiceProvider.get());
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
  }

  /**
   * Writes the field directly with no null check; a null service from the caller is stored as it
   * is.
   */
  public static void injectCeresService(LoginPresenter instance, ICeresService ceresService) {
    instance.ceresService = ceresService;
  }

  public static void injectSynchronizationTrigger(LoginPresenter instance,
      SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }
}
