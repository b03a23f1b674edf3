/*
 * Fills a DateChooserPresenter's injected navigationContextService field through Dagger's
 * MembersInjector interface. The constructor and create store a Provider. injectMembers asks the
 * Provider for a service on each call and passes it to the static helper. The helper assigns the
 * field directly, which works because the field is package-visible in this package.
 */
package de.beldario.agricola.mvp.measure;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class DateChooserPresenter_MembersInjector implements MembersInjector<DateChooserPresenter> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public DateChooserPresenter_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<DateChooserPresenter> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new DateChooserPresenter_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(DateChooserPresenter instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  public static void injectNavigationContextService(DateChooserPresenter instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
