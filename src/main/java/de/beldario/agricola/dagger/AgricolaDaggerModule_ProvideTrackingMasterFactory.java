/*
 * Dagger factory for TrackingMaster, delegating each get() to the module's provideTrackingMaster
 * with no dependencies.
 */
package de.beldario.agricola.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.beldario.agricola.service.tracking.TrackingMaster;

public final class AgricolaDaggerModule_ProvideTrackingMasterFactory implements Factory<TrackingMaster> {
  private final AgricolaDaggerModule module;

  public AgricolaDaggerModule_ProvideTrackingMasterFactory(AgricolaDaggerModule module) {
    this.module = module;
  }

  @Override
  public TrackingMaster get() {
    // Each call builds a new TrackingMaster, since nothing here keeps one.
    return provideTrackingMaster(module);
  }

  public static AgricolaDaggerModule_ProvideTrackingMasterFactory create(AgricolaDaggerModule module) {
    return new AgricolaDaggerModule_ProvideTrackingMasterFactory(module);
  }

  public static TrackingMaster provideTrackingMaster(AgricolaDaggerModule instance) {
    // A null return from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingMaster());
  }
}
