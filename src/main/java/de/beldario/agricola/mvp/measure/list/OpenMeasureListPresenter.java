/*
 * Measure list presenter titled from a string resource whose filter appends a condition keeping
 * only rows whose STATUS is 1.
 */
package de.beldario.agricola.mvp.measure.list;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;

public class OpenMeasureListPresenter extends MeasureListCommonPresenter {

  @Override
  public String getToolBarTitle() {
    return AgricolaApplication.getContext().getString(R.string.openmassnahmenansicht);
  }

  @Override
  public String getMeasureFilter() {
    return " AND STATUS=1";
  }
}
