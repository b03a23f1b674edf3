/*
 * Backs a drawer ListView with one row per menu item, each row being whatever view the item's
 * createView builds. getView ignores convertView and asks the item for a new view on every call.
 */
package de.beldario.agricola.custom.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Listadapter für Navigationsmenü
 * 
 */
class SnapNavigationListAdapter extends ArrayAdapter<AgricolaMenuItem> {

  private final Activity activity;

  public SnapNavigationListAdapter(Activity activity, List<AgricolaMenuItem> values, int resourceId) {
    super(activity, resourceId, values);
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return getItem(position).createView(parent, activity.getLayoutInflater());
  }

}
