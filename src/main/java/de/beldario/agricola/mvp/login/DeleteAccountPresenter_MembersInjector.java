/*
 * Sets the ceresService field of a DeleteAccountPresenter. injectMembers asks the stored Provider
 * for a service on every call and passes it to the static injectCeresService. That method assigns
 * the field directly, which compiles only because the presenter is in the same package.
 */
package de.beldario.agricola.mvp.login;

import dagger.MembersInjector;

import de.beldario.agricola.service.ICeresService;

import javax.inject.Provider;

public final class DeleteAccountPresenter_MembersInjector implements MembersInjector<DeleteAccountPresenter> {
  private final Provider<ICeresService> ceresServiceProvider;

  public DeleteAccountPresenter_MembersInjector(Provider<ICeresService> ceresServiceProvider) {
    this.ceresServiceProvider = ceresServiceProvider;
  }

  public static MembersInjector<DeleteAccountPresenter> create(
      Provider<ICeresService> ceresServiceProvider) {
    return new DeleteAccountPresenter_MembersInjector(ceresServiceProvider);
  }

  @Override
  public void injectMembers(DeleteAccountPresenter instance) {
    // Whether repeated calls share one service instance depends on how the provider is bound, not
    // on this class.
    injectCeresService(instance, ceresServiceProvider.get());
  }

  public static void injectCeresService(DeleteAccountPresenter instance,
      ICeresService ceresService) {
    instance.ceresService = ceresService;
  }
}
