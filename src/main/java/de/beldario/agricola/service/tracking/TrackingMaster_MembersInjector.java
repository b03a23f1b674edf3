/*
 * Dagger members injector for TrackingMaster: on each injectMembers call it takes an
 * EventWhiteBoard from the provider and writes it into the master's eventWhiteBoard field.
 */
package de.beldario.agricola.service.tracking;

import dagger.MembersInjector;

import de.beldario.agricola.service.event.EventWhiteBoard;

import javax.inject.Provider;

public final class TrackingMaster_MembersInjector implements MembersInjector<TrackingMaster> {
  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public TrackingMaster_MembersInjector(Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  public static MembersInjector<TrackingMaster> create(
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    return new TrackingMaster_MembersInjector(eventWhiteBoardProvider);
  }

  @Override
  public void injectMembers(TrackingMaster instance) {
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
  }

  /**
   * Assigns the field directly, which requires eventWhiteBoard to stay non-private and in this
   * package.
   */
  public static void injectEventWhiteBoard(
      TrackingMaster instance, EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }
}
