/*
 * Fills the navigationContextService and gpsLocationDispatcher fields of a
 * CultivationChooserPresenter from two providers. injectMembers fetches one value from each
 * provider per call and assigns them in that order through the static methods. Each static method
 * writes a single field and can be used without an injector; create is a static factory equivalent
 * to the constructor.
 */
package de.beldario.agricola.mvp.measure;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.tracking.GPSLocationDispatcher;

import javax.inject.Provider;

public final class CultivationChooserPresenter_MembersInjector
    implements MembersInjector<CultivationChooserPresenter> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  private final Provider<GPSLocationDispatcher> gpsLocationDispatcherProvider;

  /**
   * Only stores both providers; nothing is fetched until injectMembers runs.
   */
  public CultivationChooserPresenter_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider,
      Provider<GPSLocationDispatcher> gpsLocationDispatcherProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
    this.gpsLocationDispatcherProvider = gpsLocationDispatcherProvider;
  }

  public static MembersInjector<CultivationChooserPresenter> create(
      Provider<INavigationContextService> navigationContextServiceProvider,
      Provider<GPSLocationDispatcher> gpsLocationDispatcherProvider) {
    return new CultivationChooserPresenter_MembersInjector(
        navigationContextServiceProvider, gpsLocationDispatcherProvider);
  }

  @Override
  public void injectMembers(CultivationChooserPresenter instance) {
    // A new value is taken from each provider on every call, so repeated injection may replace the
    // fields.
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
    injectGpsLocationDispatcher(instance, gpsLocationDispatcherProvider.get());
  }

  public static void injectNavigationContextService(
      CultivationChooserPresenter instance, INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }

  /**
   * Writes the package-private field directly, which is why the injector shares the presenter's
   * package.
   */
  public static void injectGpsLocationDispatcher(
      CultivationChooserPresenter instance, GPSLocationDispatcher gpsLocationDispatcher) {
    instance.gpsLocationDispatcher = gpsLocationDispatcher;
  }
}
