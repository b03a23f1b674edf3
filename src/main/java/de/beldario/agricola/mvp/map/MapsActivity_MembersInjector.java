/*
 * Fills the four injectable fields of MapsActivity, navigation context service, tracking master,
 * GPS service manager and event whiteboard, from matching providers. injectMembers takes one value
 * from each provider per call and assigns them in that order through the static setters. The
 * setters write the fields directly, so those fields must stay non-private in MapsActivity. The
 * factory method only wraps the constructor and keeps the same provider order.
 */
package de.beldario.agricola.mvp.map;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class MapsActivity_MembersInjector implements MembersInjector<MapsActivity> {
  private final Provider<INavigationContextService> navigationContextServiceProvider;

  private final Provider<TrackingMaster> trackingMasterProvider;

  private final Provider<GPSServiceManager> gpsServiceManagerProvider;

  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public MapsActivity_MembersInjector(
      Provider<INavigationContextService> navigationContextServiceProvider,
      Provider<TrackingMaster> trackingMasterProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.navigationContextServiceProvider = navigationContextServiceProvider;
    this.trackingMasterProvider = trackingMasterProvider;
    this.gpsServiceManagerProvider = gpsServiceManagerProvider;
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  public static MembersInjector<MapsActivity> create(
      Provider<INavigationContextService> navigationContextServiceProvider,
      Provider<TrackingMaster> trackingMasterProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    return new MapsActivity_MembersInjector(navigationContextServiceProvider, trackingMasterProvider, gpsServiceManagerProvider, eventWhiteBoardProvider);
  }

  /**
   * Calls get on every provider each time, so a provider that builds new objects gives each
   * injected activity its own instances.
   */
  @Override
  public void injectMembers(MapsActivity instance) {
    injectNavigationContextService(instance, navigationContextServiceProvider.get());
    injectTrackingMaster(instance, trackingMasterProvider.get());
    injectGpsServiceManager(instance, gpsServiceManagerProvider.get());
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
  }

  public static void injectNavigationContextService(MapsActivity instance,
      INavigationContextService navigationContextService) {
    instance.navigationContextService = navigationContextService;
  }

  public static void injectTrackingMaster(MapsActivity instance, TrackingMaster trackingMaster) {
    instance.trackingMaster = trackingMaster;
  }

  public static void injectGpsServiceManager(MapsActivity instance,
      GPSServiceManager gpsServiceManager) {
    instance.gpsServiceManager = gpsServiceManager;
  }

  public static void injectEventWhiteBoard(MapsActivity instance,
      EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }
}
