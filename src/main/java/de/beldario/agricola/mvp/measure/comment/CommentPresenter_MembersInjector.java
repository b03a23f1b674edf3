/*
 * Dagger MembersInjector for CommentPresenter that fills its one injected field, the navigation
 * context service. The constructor and create only store the provider. injectMembers takes a value
 * from it and passes that value to the static setter, which assigns the package-visible field
 * directly, so the setter must sit in the presenter's package.
 */
package de.beldario.agricola.mvp.measure.comment;

import dagger.MembersInjector;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Provider;

/**
 * Injects the members of a CommentPresenter instance.
 */
public final class CommentPresenter_MembersInjector implements MembersInjector<CommentPresenter> {
    private final Provider<INavigationContextService> navigationContextServiceProvider;

    public CommentPresenter_MembersInjector(
            Provider<INavigationContextService> navigationContextServiceProvider) {
        this.navigationContextServiceProvider = navigationContextServiceProvider;
    }

    public static MembersInjector<CommentPresenter> create(
            Provider<INavigationContextService> navigationContextServiceProvider) {
        return new CommentPresenter_MembersInjector(navigationContextServiceProvider);
    }

    @Override
    public void injectMembers(CommentPresenter instance) {
        // Whether get() returns a shared or a new instance depends on how the service is bound in
        // the component.
        injectNavigationContextService(instance, navigationContextServiceProvider.get());
    }

    public static void injectNavigationContextService(
            CommentPresenter instance, INavigationContextService navigationContextService) {
        // Overwrites any earlier value, so injecting twice replaces the service.
        instance.navigationContextService = navigationContextService;
    }
}
