/*
 * Fills MapHarvestYearEventHelper's eventWhiteBoard field from a Provider. injectMembers asks the
 * provider for a value on every call and writes it straight into the package-visible field, so
 * this class has to live in the same package. The static injectEventWhiteBoard lets a caller set a
 * given whiteboard without any provider.
 */
package de.beldario.agricola.mvp.map;

import dagger.MembersInjector;

import de.beldario.agricola.service.event.EventWhiteBoard;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MapHarvestYearEventHelper_MembersInjector implements MembersInjector<MapHarvestYearEventHelper> {
  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public MapHarvestYearEventHelper_MembersInjector(Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  public static MembersInjector<MapHarvestYearEventHelper> create(
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    return new MapHarvestYearEventHelper_MembersInjector(eventWhiteBoardProvider);
  }

  @Override
  public void injectMembers(MapHarvestYearEventHelper instance) {
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
  }

  public static void injectEventWhiteBoard(MapHarvestYearEventHelper instance,
      EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }

}
