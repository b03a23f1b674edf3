/*
 * Dagger members injector for SplashActivity. It holds a TrackingMaster provider, and each
 * injectMembers call fetches one instance and writes it into the activity's package-visible field.
 * The static injectTrackingMaster sets that field directly from an instance the caller already
 * holds.
 */
package de.beldario.agricola.mvp.splash;

import dagger.MembersInjector;

import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<TrackingMaster> trackingMasterProvider;

    public SplashActivity_MembersInjector(Provider<TrackingMaster> trackingMasterProvider) {
        this.trackingMasterProvider = trackingMasterProvider;
    }

    public static MembersInjector<SplashActivity> create(
            Provider<TrackingMaster> trackingMasterProvider) {
        return new SplashActivity_MembersInjector(trackingMasterProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectTrackingMaster(instance, trackingMasterProvider.get());
    }

    public static void injectTrackingMaster(SplashActivity instance, TrackingMaster trackingMaster) {
        instance.trackingMaster = trackingMaster;
    }
}
