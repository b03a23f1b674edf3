/*
 * Binds the right-hand menu item layout: a RelativeLayout root holding the required TextViews
 * greenhurl2 and navigationItem. It works like the left-hand binding and shares the navigationItem
 * id with it, but it inflates menu_item_right and looks up greenhurl2. inflate always routes
 * through bind, which throws naming the first view it cannot find.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class MenuItemRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView greenhurl2;

  @NonNull
  public final TextView navigationItem;

  private MenuItemRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView greenhurl2,
      @NonNull TextView navigationItem) {
    this.rootView = rootView;
    this.greenhurl2 = greenhurl2;
    this.navigationItem = navigationItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new RelativeLayout, which bind then casts.
    View root = inflater.inflate(R.layout.menu_item_right, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemRightBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // greenhurl2 is checked before navigationItem, so it is the one reported if both are absent.
      id = R.id.greenhurl2;
      TextView greenhurl2 = ViewBindings.findChildViewById(rootView, id);
      if (greenhurl2 == null) {
        break missingId;
      }

      id = R.id.navigationItem;
      TextView navigationItem = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new MenuItemRightBinding((RelativeLayout) rootView, greenhurl2, navigationItem);
    }
    // Only reached through a break, after id was set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
