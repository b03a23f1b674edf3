/*
 * Dagger factory for INavigationContextService. Each get() asks the module for a
 * NavigationContextService, which needs no dependencies.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.service.INavigationContextService;

public final class AgricolaDaggerModule_ProvideNavigationContextServiceFactory implements Factory<INavigationContextService> {
  private final AgricolaDaggerModule module;

  public AgricolaDaggerModule_ProvideNavigationContextServiceFactory(AgricolaDaggerModule module) {
    this.module = module;
  }

  @Override
  public INavigationContextService get() {
    // Not cached here; the module method returns a new NavigationContextService on every call.
    return provideNavigationContextService(module);
  }

  public static AgricolaDaggerModule_ProvideNavigationContextServiceFactory create(
      AgricolaDaggerModule module) {
    return new AgricolaDaggerModule_ProvideNavigationContextServiceFactory(module);
  }

  public static INavigationContextService provideNavigationContextService(AgricolaDaggerModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationContextService());
  }
}
