/*
 * Empty view contract that extends MvpView and declares no methods of its own.
 */
package de.beldario.agricola.mvp.update;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface IUpdateView extends MvpView
{

}
