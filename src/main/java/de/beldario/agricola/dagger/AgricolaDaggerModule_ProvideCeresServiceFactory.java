/*
 * Dagger factory for ICeresService. get() resolves the application and the event board through
 * their providers and passes both to the module's provideCeresService, which builds a
 * CeresService.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.event.EventWhiteBoard;

import javax.inject.Provider;

public final class AgricolaDaggerModule_ProvideCeresServiceFactory implements Factory<ICeresService> {
  private final AgricolaDaggerModule module;

  /**
   * Providers are stored rather than values, so the dependencies are looked up only when get()
   * runs.
   */
  private final Provider<AgricolaApplication> agricolaApplicationProvider;

  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public AgricolaDaggerModule_ProvideCeresServiceFactory(AgricolaDaggerModule module,
      Provider<AgricolaApplication> agricolaApplicationProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.module = module;
    this.agricolaApplicationProvider = agricolaApplicationProvider;
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  @Override
  public ICeresService get() {
    // Both providers are queried on each call and no instance is kept here; the module creates a
    // new CeresService each time.
    return provideCeresService(module, agricolaApplicationProvider.get(), eventWhiteBoardProvider.get());
  }

  public static AgricolaDaggerModule_ProvideCeresServiceFactory create(AgricolaDaggerModule module,
      Provider<AgricolaApplication> agricolaApplicationProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    return new AgricolaDaggerModule_ProvideCeresServiceFactory(module, agricolaApplicationProvider, eventWhiteBoardProvider);
  }

  public static ICeresService provideCeresService(AgricolaDaggerModule instance,
      AgricolaApplication anApplication, EventWhiteBoard aWhiteBoard) {
    // A null result from the module method raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCeresService(anApplication, aWhiteBoard));
  }
}
