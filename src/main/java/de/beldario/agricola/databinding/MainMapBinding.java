/*
 * Binds the main map layout, whose root is a DrawerLayout, and exposes that root again as
 * drawerLayout together with two ImageViews, a harvest-year text view, two LinearLayouts and the
 * app's TimerBar. Both inflate overloads end in bind, which resolves the six children beneath the
 * root and fails with the first missing ID.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.TimerBar;

public final class MainMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView followPosition;

  @NonNull
  public final TextView harvestYearSwitch;

  @NonNull
  public final ImageView home;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final LinearLayout mapOverlay;

  @NonNull
  public final TimerBar timerBar;

  private MainMapBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView followPosition, @NonNull TextView harvestYearSwitch,
      @NonNull ImageView home, @NonNull LinearLayout mapLayout, @NonNull LinearLayout mapOverlay,
      @NonNull TimerBar timerBar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.followPosition = followPosition;
    this.harvestYearSwitch = harvestYearSwitch;
    this.home = home;
    this.mapLayout = mapLayout;
    this.mapOverlay = mapOverlay;
    this.timerBar = timerBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation so that the returned root is the DrawerLayout and
    // not parent.
    View root = inflater.inflate(R.layout.main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose top element is not a DrawerLayout
      // fails with ClassCastException before any missing ID can be reported.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in the order followPosition, harvestYearSwitch, home, map_layout, mapOverlay,
      // timerBar, and only the first absent one is named.
      id = R.id.followPosition;
      ImageView followPosition = ViewBindings.findChildViewById(rootView, id);
      if (followPosition == null) {
        break missingId;
      }

      id = R.id.harvestYearSwitch;
      TextView harvestYearSwitch = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearSwitch == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.map_layout;
      LinearLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.mapOverlay;
      LinearLayout mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.timerBar;
      // The generic lookup casts to the target type, so a view with this ID that is not a TimerBar
      // fails with ClassCastException rather than being treated as missing.
      TimerBar timerBar = ViewBindings.findChildViewById(rootView, id);
      if (timerBar == null) {
        break missingId;
      }

      // rootView and drawerLayout are passed as the same instance, so getRoot() and the
      // drawerLayout field return one object.
      return new MainMapBinding((DrawerLayout) rootView, drawerLayout, followPosition,
          harvestYearSwitch, home, mapLayout, mapOverlay, timerBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
