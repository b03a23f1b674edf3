/*
 * A Dagger members injector that fills the four @Inject fields of MapsPresenter from providers.
 * injectMembers calls get() once on each provider in every call and assigns trackingMaster,
 * gpsServiceManager, eventWhiteBoard and ceresService in that order. The static inject methods
 * write a single package-private field directly, so they can set one dependency without the
 * others. create only wraps the providers; nothing is fetched until injectMembers runs.
 */
package de.beldario.agricola.mvp.map;

import dagger.MembersInjector;

import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class MapsPresenter_MembersInjector implements MembersInjector<MapsPresenter> {
  private final Provider<TrackingMaster> trackingMasterProvider;

  private final Provider<GPSServiceManager> gpsServiceManagerProvider;

  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  private final Provider<ICeresService> ceresServiceProvider;

  public MapsPresenter_MembersInjector(
      Provider<TrackingMaster> trackingMasterProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<ICeresService> ceresServiceProvider) {
    this.trackingMasterProvider = trackingMasterProvider;
    this.gpsServiceManagerProvider = gpsServiceManagerProvider;
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
    this.ceresServiceProvider = ceresServiceProvider;
  }

  public static MembersInjector<MapsPresenter> create(
      Provider<TrackingMaster> trackingMasterProvider,
      Provider<GPSServiceManager> gpsServiceManagerProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<ICeresService> ceresServiceProvider) {
    return new MapsPresenter_MembersInjector(
        trackingMasterProvider,
        gpsServiceManagerProvider,
        eventWhiteBoardProvider,
        ceresServiceProvider);
  }

  @Override
  public void injectMembers(MapsPresenter instance) {
    // Each call gets values from the providers again; whether they return the same instance
    // depends on how each dependency is bound.
    injectTrackingMaster(instance, trackingMasterProvider.get());
    injectGpsServiceManager(instance, gpsServiceManagerProvider.get());
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
    injectCeresService(instance, ceresServiceProvider.get());
  }

  public static void injectTrackingMaster(MapsPresenter instance, TrackingMaster trackingMaster) {
    instance.trackingMaster = trackingMaster;
  }

  public static void injectGpsServiceManager(
      MapsPresenter instance, GPSServiceManager gpsServiceManager) {
    instance.gpsServiceManager = gpsServiceManager;
  }

  public static void injectEventWhiteBoard(
      MapsPresenter instance, EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }

  public static void injectCeresService(MapsPresenter instance, ICeresService ceresService) {
    instance.ceresService = ceresService;
  }
}
