/*
 * Fills the navigationContextService field of CreateMeasureFragment from a provider. injectMembers
 * fetches one value per call and passes it to the static method, which can also be called on its
 * own to set the field without an injector.
 */
package de.beldario.agricola.mvp.measure;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

public final class CreateMeasureFragment_MembersInjector
    implements MembersInjector<CreateMeasureFragment> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  /**
   * Only stores the provider; no value is fetched until injectMembers runs.
   */
  public CreateMeasureFragment_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
  }

  public static MembersInjector<CreateMeasureFragment> create(
      Provider<INavigationContextService> navigationContextServiceProvider) {
    return new CreateMeasureFragment_MembersInjector(navigationContextServiceProvider);
  }

  @Override
  public void injectMembers(CreateMeasureFragment instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class has to live in the fragment's
   * package.
   */
  public static void injectNavigationContextService(
      CreateMeasureFragment instance, INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }
}
