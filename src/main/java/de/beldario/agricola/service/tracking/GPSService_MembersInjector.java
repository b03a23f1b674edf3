/*
 * Assigns the two package-private @Inject fields of a GPSService from providers. injectMembers
 * fetches one value from each provider per call and assigns the application before the location
 * dispatcher. The static inject methods let a caller set a single field directly without going
 * through providers.
 */
package de.beldario.agricola.service.tracking;

import dagger.MembersInjector;

import de.beldario.agricola.app.AgricolaApplication;

import javax.inject.Provider;

public final class GPSService_MembersInjector implements MembersInjector<GPSService> {
  private final Provider<AgricolaApplication> agricolaApplicationProvider;

  private final Provider<GPSLocationDispatcher> locationDispatcherProvider;

  public GPSService_MembersInjector(
      Provider<AgricolaApplication> agricolaApplicationProvider,
      Provider<GPSLocationDispatcher> locationDispatcherProvider) {
    this.agricolaApplicationProvider = agricolaApplicationProvider;
    this.locationDispatcherProvider = locationDispatcherProvider;
  }

  public static MembersInjector<GPSService> create(
      Provider<AgricolaApplication> agricolaApplicationProvider,
      Provider<GPSLocationDispatcher> locationDispatcherProvider) {
    return new GPSService_MembersInjector(agricolaApplicationProvider, locationDispatcherProvider);
  }

  @Override
  public void injectMembers(GPSService instance) {
    // Each call asks the providers again; whether that yields a new or a shared instance depends
    // on how the providers are bound.
    injectAgricolaApplication(instance, agricolaApplicationProvider.get());
    injectLocationDispatcher(instance, locationDispatcherProvider.get());
  }

  public static void injectAgricolaApplication(
      GPSService instance, AgricolaApplication agricolaApplication) {
    instance.agricolaApplication = agricolaApplication;
  }

  public static void injectLocationDispatcher(
      GPSService instance, GPSLocationDispatcher locationDispatcher) {
    instance.locationDispatcher = locationDispatcher;
  }
}
