/*
 * Callbacks that report login and account-info outcomes to the view: success, an account change,
 * several separate failure reasons, and a request to close.
 */
package de.beldario.agricola.mvp.login;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ILoginView extends MvpView {
    void onKeycloakSuccess();

    void accountInfoOnSuccess();

    void accountChanged();

    void accountInfoOnFailedUninitialized();

    void accountInfoOnLoginCountExceeded();

    void closeLoginView();

    void accountInfoOnTokenValidationFailed();

    void accountInfoOnFailedNoReason();
}
