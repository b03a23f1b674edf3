/*
 * Fills the package-private navigationContextService field of UtilityNavigationHelper for Dagger,
 * calling the Provider's get once for each instance injected. create wraps a Provider in a new
 * injector, while injectNavigationContextService assigns an already obtained service with no
 * Provider involved.
 */
package de.beldario.agricola.mvp.measure.utility;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class UtilityNavigationHelper_MembersInjector implements MembersInjector<UtilityNavigationHelper> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public UtilityNavigationHelper_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<UtilityNavigationHelper> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new UtilityNavigationHelper_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(UtilityNavigationHelper instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  public static void injectNavigationContextService(UtilityNavigationHelper instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
