/*
 * Measure list presenter that reuses all inherited list behaviour and only supplies its toolbar
 * title from a string resource.
 */
package de.beldario.agricola.mvp.measure.list;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;

public class AllMeasuresListPresenter extends MeasureListCommonPresenter {

  @Override
  public String getToolBarTitle() {
    return AgricolaApplication.getContext().getString(R.string.alle_massnahmen);
  }
}
