/*
 * Empty MVP view type that the cultivation chooser activity implements.
 */
package de.beldario.agricola.mvp.measure;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ICultivationChooserView extends MvpView {
}
