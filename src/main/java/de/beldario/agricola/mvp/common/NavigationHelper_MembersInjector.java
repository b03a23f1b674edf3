/*
 * A Dagger MembersInjector for NavigationHelper. It keeps a Provider of INavigationContextService
 * and, in injectMembers, takes one instance from it and writes it into the helper's
 * package-visible field.
 */
package de.beldario.agricola.mvp.common;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class NavigationHelper_MembersInjector implements MembersInjector<NavigationHelper> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public NavigationHelper_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<NavigationHelper> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new NavigationHelper_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(NavigationHelper instance) {
    // Must run before any NavigationHelper method that uses the field, or those methods would
    // dereference null.
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  /**
   * Static, so the value can also be set without an injector instance, as in the create path.
   */
  public static void injectNavigationContextService(NavigationHelper instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
