/*
 * Base for drawer entries: it holds the row layout id that subclasses inflate in createView.
 * isVisible defaults to true and closeDrawer to doing nothing, and subclasses may override both.
 */
package de.beldario.agricola.custom.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Basis für Navigationseinträge
 * 
 */
abstract class AgricolaMenuItem {

  private final int layoutResourceId;

  AgricolaMenuItem(int layoutResourceId) {
    this.layoutResourceId = layoutResourceId;
  }

  int getLayoutResourceId() {
    return layoutResourceId;
  }

  public abstract View createView(ViewGroup parent, LayoutInflater layoutInflater);

  boolean isVisible() {
    return true;
  }

  protected void closeDrawer() {

  }
}
