/*
 * Dagger factory for GPSServiceManager, delegating each get() to the module's
 * provideServiceManager with no dependencies.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.service.tracking.GPSServiceManager;

public final class AgricolaDaggerModule_ProvideServiceManagerFactory implements Factory<GPSServiceManager> {
  private final AgricolaDaggerModule module;

  public AgricolaDaggerModule_ProvideServiceManagerFactory(AgricolaDaggerModule module) {
    this.module = module;
  }

  @Override
  public GPSServiceManager get() {
    // A new manager is built per call, since neither this factory nor the module method keeps one.
    return provideServiceManager(module);
  }

  public static AgricolaDaggerModule_ProvideServiceManagerFactory create(AgricolaDaggerModule module) {
    return new AgricolaDaggerModule_ProvideServiceManagerFactory(module);
  }

  public static GPSServiceManager provideServiceManager(AgricolaDaggerModule instance) {
    // checkNotNullFromProvides rejects a null return with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideServiceManager());
  }
}
