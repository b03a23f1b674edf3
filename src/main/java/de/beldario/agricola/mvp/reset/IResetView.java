/*
 * View contract for the reset screen that adds nothing to MvpView.
 */
package de.beldario.agricola.mvp.reset;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface IResetView extends MvpView {

}
