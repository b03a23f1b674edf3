/*
 * Mosby MVP view contract with one callback, updateList, for refreshing the list.
 */
package de.beldario.agricola.mvp.measure.list;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IMeasureListCommonView extends MvpView {

  public void updateList();
}
