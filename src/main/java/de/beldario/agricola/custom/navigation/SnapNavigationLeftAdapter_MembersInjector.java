/*
 * Fills the two @Inject fields of SnapNavigationLeftAdapter for Dagger: injectMembers takes one
 * value from each provider and assigns eventWhiteBoard, then trackingMaster. The static inject
 * methods each assign a single field; they can do so because both fields are package-visible and
 * this class is in the same package.
 */
package de.beldario.agricola.custom.navigation;

import dagger.MembersInjector;

import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class SnapNavigationLeftAdapter_MembersInjector implements MembersInjector<SnapNavigationLeftAdapter> {
  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  private final Provider<TrackingMaster> trackingMasterProvider;

  public SnapNavigationLeftAdapter_MembersInjector(Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<TrackingMaster> trackingMasterProvider) {
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
    this.trackingMasterProvider = trackingMasterProvider;
  }

  /**
   * Factory with the same effect as the constructor.
   */
  public static MembersInjector<SnapNavigationLeftAdapter> create(
      Provider<EventWhiteBoard> eventWhiteBoardProvider, Provider<TrackingMaster> trackingMasterProvider) {
    return new SnapNavigationLeftAdapter_MembersInjector(eventWhiteBoardProvider, trackingMasterProvider);
  }

  @Override
  public void injectMembers(SnapNavigationLeftAdapter instance) {
    // Each call asks the providers again; whether the same instance comes back depends on their
    // scope.
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
    injectTrackingMaster(instance, trackingMasterProvider.get());
  }

  public static void injectEventWhiteBoard(SnapNavigationLeftAdapter instance,
      EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }

  public static void injectTrackingMaster(SnapNavigationLeftAdapter instance,
      TrackingMaster trackingMaster) {
    instance.trackingMaster = trackingMaster;
  }
}
