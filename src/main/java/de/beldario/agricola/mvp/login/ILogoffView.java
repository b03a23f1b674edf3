/*
 * The view side of logoff: it asks the user to confirm, then reports completion or cancellation.
 */
package de.beldario.agricola.mvp.login;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ILogoffView extends MvpView {
    void requestLogoffUserAction();

    void onLogoffComplete();

    void onLogoffCanceled();
}
