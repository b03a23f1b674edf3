/*
 * Drawer entry for the map screen. It has a fixed label and layout, MapsActivity as its target,
 * and adds an NV_UP extra to the navigation intent after any extras from the superclass.
 */
package de.beldario.agricola.custom.navigation;

import android.app.Activity;
import android.content.Intent;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.mvp.map.MapsActivity;

/**
 * Menueitem für Kartenansicht
 * 
 */
public class MapNavigationItem extends AgricolaNavigationMenuItem {
  MapNavigationItem(Activity currentActivity) {
    super(AgricolaApplication.getContext().getString(R.string.kartenansicht), MapsActivity.class, currentActivity, R.layout.menu_item_left);
  }

  /**
   * Erweitere Intent
   */
  @Override
  protected void addExtras(Intent i) {
    super.addExtras(i);
    i.putExtra("NV_UP", "NV_UP");
  }

}
