/*
 * Base for building one drawer list. configure looks up the ListView, asks the subclass for its
 * entries, keeps only those whose isVisible returns true, and sets them on a
 * SnapNavigationListAdapter.
 */
package de.beldario.agricola.custom.navigation;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Basisklasse für Adapter für Navigationsmenü
 * 
 */
abstract class SnapNavigationAdapter {

  private SnapNavigationHelper snapNavigationHelper;

  void configure(SnapNavigationHelper snapNavigationHelper, int listId, int layoutId) {
    // Must be stored first, because getActivity reads this field.
    this.snapNavigationHelper = snapNavigationHelper;
    ListView lv = (ListView) getActivity().findViewById(listId);
    if (lv == null) {// Layout ohne diese Liste
      return;
    }
    // Visibility is evaluated only here, so a later change takes effect only after configure runs
    // again.
    List<AgricolaMenuItem> menuItems = getAgricolaMenuItems(snapNavigationHelper).stream()
        .filter(AgricolaMenuItem::isVisible).collect(Collectors.toList());
    lv.setAdapter(new SnapNavigationListAdapter(snapNavigationHelper.getActivity(), menuItems, layoutId));
  }

  abstract protected List<AgricolaMenuItem> getAgricolaMenuItems(SnapNavigationHelper snapNavigationHelper);

  AppCompatActivity getActivity() {
    return snapNavigationHelper.getActivity();
  }
}
