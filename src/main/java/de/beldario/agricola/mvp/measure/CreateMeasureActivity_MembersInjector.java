/*
 * Fills the two injected fields of a CreateMeasureActivity from providers. injectMembers asks each
 * provider for one value per call and assigns it, the sync trigger first and the navigation
 * context service second. The static inject methods each write one field directly and need no
 * injector instance; create is a static factory equivalent to the constructor.
 */
package de.beldario.agricola.mvp.measure;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.sync.SynchronizationTrigger;

import javax.inject.Provider;

public final class CreateMeasureActivity_MembersInjector
    implements MembersInjector<CreateMeasureActivity> {
  private final Provider<SynchronizationTrigger> synchronizationTriggerProvider;

  private final Provider<INavigationContextService> navigationContextServiceProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public CreateMeasureActivity_MembersInjector(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider,
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<CreateMeasureActivity> create(
      Provider<SynchronizationTrigger> synchronizationTriggerProvider,
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new CreateMeasureActivity_MembersInjector(
        synchronizationTriggerProvider, navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(CreateMeasureActivity instance) {
    // Each call fetches new values from the providers, so injecting twice may replace the fields
    // with different objects if a provider does not return the same one.
    injectSynchronizationTrigger(instance, synchronizationTriggerProvider.get());
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, which requires this class to sit in the activity's
   * package.
   */
  public static void injectSynchronizationTrigger(
      CreateMeasureActivity instance, SynchronizationTrigger synchronizationTrigger) {
    instance.synchronizationTrigger = synchronizationTrigger;
  }

  public static void injectNavigationContextService(
      CreateMeasureActivity instance, INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
