/*
 * Sets the @Inject field navigationContextService of UtilityDetailsActivity for Dagger, taking a
 * value from the stored Provider on each injectMembers call. The static create builds an injector
 * from a Provider, and injectNavigationContextService assigns a given service directly; the field
 * is package-private so this same-package class can write it.
 */
package de.beldario.agricola.mvp.measure.utility;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class UtilityDetailsActivity_MembersInjector implements MembersInjector<UtilityDetailsActivity> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public UtilityDetailsActivity_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<UtilityDetailsActivity> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new UtilityDetailsActivity_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(UtilityDetailsActivity instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  public static void injectNavigationContextService(UtilityDetailsActivity instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
