/*
 * Dagger factory for EventWhiteBoard; get() calls the module's provideEventWhiteBoard through the
 * static helper.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.service.event.EventWhiteBoard;

public final class AgricolaDaggerModule_ProvideEventWhiteBoardFactory implements Factory<EventWhiteBoard> {
  private final AgricolaDaggerModule module;

  public AgricolaDaggerModule_ProvideEventWhiteBoardFactory(AgricolaDaggerModule module) {
    this.module = module;
  }

  @Override
  public EventWhiteBoard get() {
    // Nothing is cached here, so each get() yields a new board. Sharing one board depends on the
    // @Singleton scope of the module method.
    return provideEventWhiteBoard(module);
  }

  public static AgricolaDaggerModule_ProvideEventWhiteBoardFactory create(AgricolaDaggerModule module) {
    return new AgricolaDaggerModule_ProvideEventWhiteBoardFactory(module);
  }

  public static EventWhiteBoard provideEventWhiteBoard(AgricolaDaggerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventWhiteBoard());
  }
}
