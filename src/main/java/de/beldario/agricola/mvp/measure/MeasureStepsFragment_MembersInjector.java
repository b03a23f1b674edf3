/*
 * Fills a MeasureStepsFragment's navigationContextService field through Dagger's MembersInjector
 * interface. The stored Provider is queried on every injectMembers call. The static helper assigns
 * the result straight to the fragment's field, and it can also be called directly with a service
 * already in hand.
 */
package de.beldario.agricola.mvp.measure;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class MeasureStepsFragment_MembersInjector implements MembersInjector<MeasureStepsFragment> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public MeasureStepsFragment_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<MeasureStepsFragment> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new MeasureStepsFragment_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(MeasureStepsFragment instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  public static void injectNavigationContextService(MeasureStepsFragment instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
