/*
 * Fills the activity's injected navigation context service field. injectMembers takes one instance
 * from the provider on each call and passes it to the static helper, which writes the
 * package-private field directly; sharing the activity's package is what lets that write compile.
 */
package de.beldario.agricola.mvp.measure.type;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class MeasuretypeChooserActivity_MembersInjector implements MembersInjector<MeasuretypeChooserActivity> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public MeasuretypeChooserActivity_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<MeasuretypeChooserActivity> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new MeasuretypeChooserActivity_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(MeasuretypeChooserActivity instance) {
    // The provider is asked again on each injection, so whether activities share one service
    // instance depends on the provider's scope.
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  public static void injectNavigationContextService(MeasuretypeChooserActivity instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
