/*
 * Presenter for the reset view, with no behavior beyond MvpBasePresenter.
 */
package de.beldario.agricola.mvp.reset;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class ResetPresenter extends MvpBasePresenter<IResetView> {

}
