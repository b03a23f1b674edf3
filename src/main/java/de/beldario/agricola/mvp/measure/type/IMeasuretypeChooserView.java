/*
 * Marker view contract for the measure type chooser, adding nothing to MvpView.
 */
package de.beldario.agricola.mvp.measure.type;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IMeasuretypeChooserView extends MvpView {

}
