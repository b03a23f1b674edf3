/*
 * Presenter for IUpdateView that adds nothing to what MvpBasePresenter provides.
 */
package de.beldario.agricola.mvp.update;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class UpdatePresenter extends MvpBasePresenter<IUpdateView>
{
}
