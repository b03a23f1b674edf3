/*
 * Fills the navigationContextService field of ToggleUtilityDetailsActivity as Dagger's
 * MembersInjector. injectMembers fetches a service from the stored Provider on each call and
 * passes it to a static helper. That helper assigns the package-private field directly. Injection
 * must complete before the activity looks up its measure editor.
 */
package de.beldario.agricola.mvp.measure.utility;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ToggleUtilityDetailsActivity_MembersInjector implements MembersInjector<ToggleUtilityDetailsActivity> {
    // The Provider is stored rather than a service instance, so each injection obtains its value
    // when injectMembers runs.
    private final Provider<INavigationContextService> navigationContextServiceProvider;

    public ToggleUtilityDetailsActivity_MembersInjector(
            Provider<INavigationContextService> navigationContextServiceProvider) {
        this.navigationContextServiceProvider = navigationContextServiceProvider;
    }

    public static MembersInjector<ToggleUtilityDetailsActivity> create(
            Provider<INavigationContextService> navigationContextServiceProvider) {
        return new ToggleUtilityDetailsActivity_MembersInjector(navigationContextServiceProvider);
    }

    @Override
    public void injectMembers(ToggleUtilityDetailsActivity instance) {
        // Whether repeated calls return the same service depends on how the Provider is scoped.
        injectNavigationContextService(instance, navigationContextServiceProvider.get());
    }

    public static void injectNavigationContextService(ToggleUtilityDetailsActivity instance,
                                                      INavigationContextService navigationContextService) {
        // This works only because the field is package-private and both classes share a package.
        instance.navigationContextService = navigationContextService;
    }
}
