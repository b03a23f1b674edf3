/*
 * Sets three package-visible fields of a LogoffPresenter from Providers held since construction:
 * ceresService, trackingMaster and gpsServiceManager. injectMembers asks every provider for a
 * value on each call, in the order service, tracking master, GPS manager. It passes each value to
 * its own static setter. Callers can use the setters on their own to set a single field.
 */
package de.beldario.agricola.mvp.login;

import dagger.MembersInjector;

import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class LogoffPresenter_MembersInjector implements MembersInjector<LogoffPresenter> {
  /**
   * Supplies the presenter's ceresService field.
   */
  private final Provider<ICeresService> ceresServiceProvider;

  /**
   * Supplies the presenter's trackingMaster field.
   */
  private final Provider<TrackingMaster> trackingMasterProvider;

  /**
   * Supplies the presenter's gpsServiceManager field.
   */
  private final Provider<GPSServiceManager> gpsServiceManagerProvider;

  public LogoffPresenter_MembersInjector(Provider<ICeresService> ceresServiceProvider,
      Provider<TrackingMaster> trackingMasterProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider) {
    this.ceresServiceProvider = ceresServiceProvider;
    this.trackingMasterProvider = trackingMasterProvider;
    this.gpsServiceManagerProvider = gpsServiceManagerProvider;
  }

  public static MembersInjector<LogoffPresenter> create(
      Provider<ICeresService> ceresServiceProvider,
      Provider<TrackingMaster> trackingMasterProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider) {
    return new LogoffPresenter_MembersInjector(ceresServiceProvider, trackingMasterProvider, 
        gpsServiceManagerProvider);
  }

  @Override
  public void injectMembers(LogoffPresenter instance) {
    // All three fields are filled before injectMembers returns. If a provider throws, the fields
    // set before it keep their values and the later ones stay unset.
    injectCeresService(instance, ceresServiceProvider.get());
    injectTrackingMaster(instance, trackingMasterProvider.get());
    injectGpsServiceManager(instance, gpsServiceManagerProvider.get());
  }

  public static void injectCeresService(LogoffPresenter instance, ICeresService ceresService) {
    instance.ceresService = ceresService;
  }

  public static void injectTrackingMaster(LogoffPresenter instance,
      TrackingMaster trackingMaster) {
    instance.trackingMaster = trackingMaster;
  }

  /**
   * Writes the field directly with no null check.
   */
  public static void injectGpsServiceManager(LogoffPresenter instance,
      GPSServiceManager gpsServiceManager) {
    instance.gpsServiceManager = gpsServiceManager;
  }
}
