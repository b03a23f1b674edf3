/*
 * Dagger factory that hands out the application held by the module, delegating each get() to the
 * static provideApplication.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.app.AgricolaApplication;

public final class AgricolaDaggerModule_ProvideApplicationFactory implements Factory<AgricolaApplication> {
  private final AgricolaDaggerModule module;

  public AgricolaDaggerModule_ProvideApplicationFactory(AgricolaDaggerModule module) {
    this.module = module;
  }

  @Override
  public AgricolaApplication get() {
    // Every call returns the same object, since the module stores only one.
    return provideApplication(module);
  }

  public static AgricolaDaggerModule_ProvideApplicationFactory create(AgricolaDaggerModule module) {
    return new AgricolaDaggerModule_ProvideApplicationFactory(module);
  }

  public static AgricolaApplication provideApplication(AgricolaDaggerModule instance) {
    // Throws NullPointerException if the module was built with a null application.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
