/*
 * Measure list presenter limited to the cultivation whose uid arrives as the CULTIVATION_UID
 * intent extra; that uid feeds both the toolbar title and the query filter.
 */
package de.beldario.agricola.mvp.measure.list;

import android.content.Intent;

import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.domain.Cultivation;

public class CultivationMeasureListPresenter extends MeasureListCommonPresenter {

  private final String cultivationId;
  private final String cultivationName;

  /**
   * A missing extra or unknown uid leaves the name null, which the title getter shows as an empty
   * string.
   */
  public CultivationMeasureListPresenter(Intent extras) {
    cultivationId = extras.getStringExtra("CULTIVATION_UID");
    Cultivation cultivation = Entity.getByUid(Cultivation.class, cultivationId);
    cultivationName = cultivation != null ? cultivation.getName() : null;
  }

  @Override
  public String getToolBarTitle() {
    return (cultivationName != null) ? cultivationName : "";
  }

  /**
   * Keeps measures whose measureSteps link points at a record whose cultivation link points at
   * this uid; a null uid becomes the text null.
   */
  @Override
  public String getMeasureFilter() {
    // single quotes are doubled so the id stays inside the SQL string literal
    return " AND UID IN"
        + "( SELECT mms.SOURCE_UDM_ID FROM RELATION_LINK msc"
        + " INNER JOIN RELATION_LINK mms ON msc.SOURCE_UDM_ID=mms.TARGET_UDM_ID"
        + " WHERE msc.TARGET_UDM_ID='" + String.valueOf(cultivationId).replace("'", "''")
        + "' AND msc.NAME='cultivation' AND mms.NAME='measureSteps')";
  }
}
