/*
 * Binds the left-hand menu item layout: a RelativeLayout root with two required TextViews,
 * greenhurl and navigationItem. inflate creates the layout without attaching it, adds it to parent
 * if asked, and then delegates to bind. bind checks greenhurl first and navigationItem second, and
 * throws with the resource name of whichever is absent first.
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

public final class MenuItemLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView greenhurl;

  @NonNull
  public final TextView navigationItem;

  private MenuItemLeftBinding(@NonNull RelativeLayout rootView, @NonNull TextView greenhurl,
      @NonNull TextView navigationItem) {
    this.rootView = rootView;
    this.greenhurl = greenhurl;
    this.navigationItem = navigationItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the value returned here is always the item's own root
    // view.
    View root = inflater.inflate(R.layout.menu_item_left, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemLeftBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The lookups follow field order, so if both views are missing the error names greenhurl.
      id = R.id.greenhurl;
      TextView greenhurl = ViewBindings.findChildViewById(rootView, id);
      if (greenhurl == null) {
        break missingId;
      }

      id = R.id.navigationItem;
      TextView navigationItem = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new MenuItemLeftBinding((RelativeLayout) rootView, greenhurl, navigationItem);
    }
    // id holds the lookup whose result was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
