/*
 * Wraps the cultivations_list_main layout, whose root is a DrawerLayout and which exposes no child
 * views. bind only casts the root, so it cannot fail for a missing ID.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.beldario.agricola.R;

public final class CultivationsListMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the same DrawerLayout as rootView; both fields are set from the cast in bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  private CultivationsListMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationsListMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationsListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cultivations_list_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationsListMainBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly before the casts. A root that is not a DrawerLayout throws
    // ClassCastException at the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new CultivationsListMainBinding((DrawerLayout) rootView, drawerLayout);
  }
}
