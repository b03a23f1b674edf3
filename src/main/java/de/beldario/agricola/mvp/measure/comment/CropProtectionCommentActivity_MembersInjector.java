/*
 * Dagger MembersInjector for CropProtectionCommentActivity that assigns the activity's
 * navigationContextService field from a provider. The constructor and create only store the
 * provider, and nothing is resolved until injectMembers runs. injectMembers calls get() once and
 * hands the result to the static setter. The setter writes the field directly, so the field must
 * be visible within this package.
 */
package de.beldario.agricola.mvp.measure.comment;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

/**
 * Injects the members of a CropProtectionCommentActivity instance.
 */
public final class CropProtectionCommentActivity_MembersInjector
        implements MembersInjector<CropProtectionCommentActivity> {
    private final Provider<INavigationContextService> navigationContextServiceProvider;

    public CropProtectionCommentActivity_MembersInjector(
            Provider<INavigationContextService> navigationContextServiceProvider) {
        this.navigationContextServiceProvider = navigationContextServiceProvider;
    }

    public static MembersInjector<CropProtectionCommentActivity> create(
            Provider<INavigationContextService> navigationContextServiceProvider) {
        return new CropProtectionCommentActivity_MembersInjector(navigationContextServiceProvider);
    }

    @Override
    public void injectMembers(CropProtectionCommentActivity instance) {
        injectNavigationContextService(instance, navigationContextServiceProvider.get());
    }

    public static void injectNavigationContextService(
            CropProtectionCommentActivity instance,
            INavigationContextService navigationContextService) {
        instance.navigationContextService = navigationContextService;
    }
}
