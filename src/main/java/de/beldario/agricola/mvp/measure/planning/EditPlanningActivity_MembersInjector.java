/*
 * Dagger members injector that fills the navigationContextService field of an
 * EditPlanningActivity. create wraps a provider. Each injectMembers call takes one service from
 * that provider and passes it to the static setter, which writes the field directly. Because of
 * that direct write, the field must be visible from this package.
 */
package de.beldario.agricola.mvp.measure.planning;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class EditPlanningActivity_MembersInjector implements MembersInjector<EditPlanningActivity> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  public EditPlanningActivity_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<EditPlanningActivity> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new EditPlanningActivity_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(EditPlanningActivity instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  public static void injectNavigationContextService(EditPlanningActivity instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
