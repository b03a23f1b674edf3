/*
 * Holds the views of the measures list screen: a DrawerLayout root plus an empty-state text, a
 * navigation-link text, an expandable sticky-header list and a swipe-to-refresh container. inflate
 * builds the layout and passes it to bind. bind looks up the four children in a fixed order and
 * throws on the first one that is absent, naming its resource. rootView and drawerLayout both end
 * up referring to the same DrawerLayout object.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeasuresListMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not a child view but the root itself, the same instance that rootView holds.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Looked up with the platform id android.R.id.empty, not with an id from the app's own R class.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView naviLink;

  @NonNull
  public final ExpandableStickyListHeadersListView stickyMeasureList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MeasuresListMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView empty, @NonNull TextView naviLink,
      @NonNull ExpandableStickyListHeadersListView stickyMeasureList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.naviLink = naviLink;
    this.stickyMeasureList = stickyMeasureList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasuresListMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasuresListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new DrawerLayout rather than parent, which bind
    // needs because it casts the root.
    View root = inflater.inflate(R.layout.measures_list_main, parent, false);
    // A true flag requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasuresListMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException, not with the missing-id message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Each step sets id before its lookup, so a break leaves the failing id behind. For example,
      // if naviLink and stickyMeasureList are both absent, only naviLink is reported.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.naviLink;
      TextView naviLink = ViewBindings.findChildViewById(rootView, id);
      if (naviLink == null) {
        break missingId;
      }

      id = R.id.stickyMeasureList;
      // If a view with this id exists but has a different type, the assignment throws
      // ClassCastException instead of breaking out.
      ExpandableStickyListHeadersListView stickyMeasureList = ViewBindings.findChildViewById(rootView, id);
      if (stickyMeasureList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MeasuresListMainBinding((DrawerLayout) rootView, drawerLayout, empty, naviLink,
          stickyMeasureList, swipeRefreshLayout);
    }
    // The resource name of the first missing id is built into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
