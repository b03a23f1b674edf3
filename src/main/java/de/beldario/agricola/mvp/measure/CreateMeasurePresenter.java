/*
 * Presenter for the measure screen, with no behaviour beyond what MvpBasePresenter provides.
 */
package de.beldario.agricola.mvp.measure;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class CreateMeasurePresenter extends MvpBasePresenter<ICreateMeasureView> {
}
