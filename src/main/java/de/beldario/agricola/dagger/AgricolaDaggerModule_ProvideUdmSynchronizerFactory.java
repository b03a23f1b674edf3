/*
 * Dagger factory for SynchronizationTrigger. get() resolves the application, the Ceres service and
 * the event board through three providers and passes them to the module's provideUdmSynchronizer.
 * The Ceres service itself needs the application and the board, so resolving it can build those
 * first.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;

import javax.inject.Provider;

public final class AgricolaDaggerModule_ProvideUdmSynchronizerFactory implements Factory<SynchronizationTrigger> {
  private final AgricolaDaggerModule module;

  private final Provider<AgricolaApplication> agricolaApplicationProvider;

  /**
   * Typed as the ICeresService interface, so the trigger receives whatever the module binds for
   * it, here CeresService.
   */
  private final Provider<ICeresService> ceresServiceProvider;

  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  public AgricolaDaggerModule_ProvideUdmSynchronizerFactory(AgricolaDaggerModule module,
      Provider<AgricolaApplication> agricolaApplicationProvider,
      Provider<ICeresService> ceresServiceProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    this.module = module;
    this.agricolaApplicationProvider = agricolaApplicationProvider;
    this.ceresServiceProvider = ceresServiceProvider;
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
  }

  @Override
  public SynchronizationTrigger get() {
    // On every call the arguments are resolved left to right: application, then Ceres service,
    // then board. Nothing is cached by this factory.
    return provideUdmSynchronizer(module, agricolaApplicationProvider.get(), ceresServiceProvider.get(), eventWhiteBoardProvider.get());
  }

  public static AgricolaDaggerModule_ProvideUdmSynchronizerFactory create(AgricolaDaggerModule module,
      Provider<AgricolaApplication> agricolaApplicationProvider,
      Provider<ICeresService> ceresServiceProvider,
      Provider<EventWhiteBoard> eventWhiteBoardProvider) {
    return new AgricolaDaggerModule_ProvideUdmSynchronizerFactory(module, agricolaApplicationProvider, ceresServiceProvider, eventWhiteBoardProvider);
  }

  public static SynchronizationTrigger provideUdmSynchronizer(AgricolaDaggerModule instance,
      AgricolaApplication anApplication, ICeresService aCeresService, EventWhiteBoard aWhiteBoard) {
    // Throws NullPointerException if the module method returns null instead of a trigger.
    return Preconditions.checkNotNullFromProvides(instance.provideUdmSynchronizer(anApplication, aCeresService, aWhiteBoard));
  }
}
