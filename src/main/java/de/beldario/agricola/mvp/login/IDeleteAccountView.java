/*
 * A view contract with no methods, so DeleteAccountActivity can act as the Mosby view of its
 * presenter.
 */
package de.beldario.agricola.mvp.login;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IDeleteAccountView extends MvpView {
}
