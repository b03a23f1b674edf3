/*
 * Fills the navigationContextService field of a CultivationPlanningActivity from a provider.
 * injectMembers fetches one value per call and assigns it through the static method, which can
 * also set the field directly without an injector.
 */
package de.beldario.agricola.mvp.measure;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class CultivationPlanningActivity_MembersInjector
    implements MembersInjector<CultivationPlanningActivity> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  /**
   * Only stores the provider; no value is fetched until injectMembers runs.
   */
  public CultivationPlanningActivity_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<CultivationPlanningActivity> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new CultivationPlanningActivity_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(CultivationPlanningActivity instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class must be in the activity's package.
   */
  public static void injectNavigationContextService(
      CultivationPlanningActivity instance, INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
