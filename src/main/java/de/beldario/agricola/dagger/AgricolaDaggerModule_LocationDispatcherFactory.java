/*
 * Dagger factory for GPSLocationDispatcher. Each get() asks the board provider for an
 * EventWhiteBoard and passes it to the module's locationDispatcher method.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.tracking.GPSLocationDispatcher;

import javax.inject.Provider;

public final class AgricolaDaggerModule_LocationDispatcherFactory implements Factory<GPSLocationDispatcher> {
  private final AgricolaDaggerModule module;

  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public AgricolaDaggerModule_LocationDispatcherFactory(AgricolaDaggerModule module,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.module = module;
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  @Override
  public GPSLocationDispatcher get() {
    // The board is requested on every call, not when the factory is built. Nothing is cached here,
    // and the module method creates a new dispatcher per call.
    return locationDispatcher(module, eventWhiteBoardProvider.get());
  }

  public static AgricolaDaggerModule_LocationDispatcherFactory create(AgricolaDaggerModule module,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    return new AgricolaDaggerModule_LocationDispatcherFactory(module, eventWhiteBoardProvider);
  }

  public static GPSLocationDispatcher locationDispatcher(AgricolaDaggerModule instance,
      EventWhiteBoard eventWhiteBoard) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.locationDispatcher(eventWhiteBoard));
  }
}
