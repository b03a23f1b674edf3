/*
 * Binds the small_snap_navigation_fragment layout, which has a RelativeLayout root. bind looks up
 * three views in a fixed order, burger, footer and then modul, and stops at the first one missing.
 * It throws a NullPointerException naming that id, so a returned binding has all three. inflate
 * builds the tree from the resource and delegates to bind.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class SmallSnapNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView burger;

  @NonNull
  public final Toolbar footer;

  @NonNull
  public final TextView modul;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private SmallSnapNavigationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView burger, @NonNull Toolbar footer, @NonNull TextView modul) {
    this.rootView = rootView;
    this.burger = burger;
    this.footer = footer;
    this.modul = modul;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallSnapNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallSnapNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment happens only in the branch below. That
    // branch needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.small_snap_navigation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallSnapNavigationFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.burger;
      // The order of lookups sets which id is reported: if burger and modul are both missing, the
      // error names burger.
      TextView burger = ViewBindings.findChildViewById(rootView, id);
      if (burger == null) {
        break missingId;
      }

      id = R.id.footer;
      // footer must be a Toolbar; a view of another type with this id throws ClassCastException at
      // the assignment.
      Toolbar footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.modul;
      TextView modul = ViewBindings.findChildViewById(rootView, id);
      if (modul == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new SmallSnapNavigationFragmentBinding((RelativeLayout) rootView, burger, footer,
          modul);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
