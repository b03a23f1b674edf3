/*
 * Gives typed access to the choosermain layout, a DrawerLayout root containing a ViewPager with id
 * pager and a TabLayout with id tab_layout. inflate builds the view tree without attaching it,
 * adds it to the parent only on request, and passes the root to bind. bind is also the entry point
 * for a root inflated elsewhere. Any missing child ends bind with a NullPointerException whose
 * text carries the resource name of that id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.beldario.agricola.R;

public final class ChoosermainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView, obtained by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private ChoosermainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosermainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosermainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choosermain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosermainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException even when both children exist.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ChoosermainBinding((DrawerLayout) rootView, drawerLayout, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
