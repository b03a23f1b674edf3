/*
 * Binds the drawer_left layout, exposing its RelativeLayout root, ten children looked up by ID,
 * and the root again as viewContainer. inflate creates the tree and passes the root to bind. bind
 * resolves each child ID in declaration order and throws at the first one it does not find.
 * Because bind either returns a complete binding or throws, every public field of a returned
 * instance is non-null.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class DrawerLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final RelativeLayout harvestYear;

  @NonNull
  public final TextView harvestYearHeader;

  @NonNull
  public final Spinner harvestYearSelect;

  @NonNull
  public final TextView harvestYearText;

  @NonNull
  public final TextView lastSyncText;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final TextView loggedInUser;

  @NonNull
  public final TextView modulfunktionen;

  /**
   * Not looked up: it is the root itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final TextView viewContainerLeft;

  private DrawerLeftBinding(@NonNull RelativeLayout rootView, @NonNull TextView company,
      @NonNull RelativeLayout harvestYear, @NonNull TextView harvestYearHeader,
      @NonNull Spinner harvestYearSelect, @NonNull TextView harvestYearText,
      @NonNull TextView lastSyncText, @NonNull ListView leftDrawer, @NonNull TextView loggedInUser,
      @NonNull TextView modulfunktionen, @NonNull RelativeLayout viewContainer,
      @NonNull TextView viewContainerLeft) {
    this.rootView = rootView;
    this.company = company;
    this.harvestYear = harvestYear;
    this.harvestYearHeader = harvestYearHeader;
    this.harvestYearSelect = harvestYearSelect;
    this.harvestYearText = harvestYearText;
    this.lastSyncText = lastSyncText;
    this.leftDrawer = leftDrawer;
    this.loggedInUser = loggedInUser;
    this.modulfunktionen = modulfunktionen;
    this.viewContainer = viewContainer;
    this.viewContainerLeft = viewContainerLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false regardless of the argument; the addView below attaches,
    // so bind still receives this layout's own root.
    View root = inflater.inflate(R.layout.drawer_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLeftBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // The ten lookups run in a fixed order. For example, if harvestYearSelect is missing, id is
    // R.id.harvestYearSelect at the break and the remaining six IDs are never checked.
    missingId: {
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.harvestYear;
      RelativeLayout harvestYear = ViewBindings.findChildViewById(rootView, id);
      if (harvestYear == null) {
        break missingId;
      }

      id = R.id.harvestYearHeader;
      TextView harvestYearHeader = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearHeader == null) {
        break missingId;
      }

      id = R.id.harvestYearSelect;
      // The Spinner and ListView lookups cast their results, so a view of another class under
      // those IDs throws ClassCastException instead of reaching the null check.
      Spinner harvestYearSelect = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearSelect == null) {
        break missingId;
      }

      id = R.id.harvestYearText;
      TextView harvestYearText = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearText == null) {
        break missingId;
      }

      id = R.id.lastSyncText;
      TextView lastSyncText = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncText == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.loggedInUser;
      TextView loggedInUser = ViewBindings.findChildViewById(rootView, id);
      if (loggedInUser == null) {
        break missingId;
      }

      id = R.id.modulfunktionen;
      TextView modulfunktionen = ViewBindings.findChildViewById(rootView, id);
      if (modulfunktionen == null) {
        break missingId;
      }

      // Taken from the root by a cast between two lookups. It sets no id and cannot fail as
      // missing, so id still holds R.id.modulfunktionen until the next assignment.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      id = R.id.view_container_left;
      TextView viewContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerLeft == null) {
        break missingId;
      }

      return new DrawerLeftBinding((RelativeLayout) rootView, company, harvestYear,
          harvestYearHeader, harvestYearSelect, harvestYearText, lastSyncText, leftDrawer,
          loggedInUser, modulfunktionen, viewContainer, viewContainerLeft);
    }
    // Only the first missing ID reaches the message; the resource name replaces the integer so the
    // failing layout entry can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
