/*
 * Drawer entry that opens a measure list in a filter mode. The filter string given at construction
 * is sent as the FILTERMODUS intent extra, and the row always uses the left-menu layout.
 */
package de.beldario.agricola.custom.navigation;

import android.app.Activity;
import android.content.Intent;

import de.beldario.agricola.R;

/**
 * Navigationseintrag für Maßnahmenlisten mit Filter
 * 
 */
public class MeasureListNavigationMenuItem extends AgricolaNavigationMenuItem {

  private final String filter;

  MeasureListNavigationMenuItem(String text, Class<? extends Activity> activityClass, Activity currentActivity, String filter) {
    super(text, activityClass, currentActivity, R.layout.menu_item_left);
    this.filter = filter;
  }

  /* (non-Javadoc)
   * @see de.beldario.agricola.custom.navigation.AgricolaNavigationMenuItem#addExtras(android.content.Intent)
   */
  @Override
  protected void addExtras(Intent i) {
    i.putExtra("FILTERMODUS", filter);
  }

}
