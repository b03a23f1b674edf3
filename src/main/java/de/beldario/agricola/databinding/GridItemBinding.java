/*
 * Wraps a grid_item view tree, rooted in a LinearLayout, with typed fields for two text views, one
 * for an amount and one for a name. inflate creates the tree, attaches it if asked, and hands it
 * to bind. bind looks up the amount view first, then the name view, and throws naming whichever is
 * missing first.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView utilityAmount;

  @NonNull
  public final TextView utilityName;

  private GridItemBinding(@NonNull LinearLayout rootView, @NonNull TextView utilityAmount,
      @NonNull TextView utilityName) {
    this.rootView = rootView;
    this.utilityAmount = utilityAmount;
    this.utilityName = utilityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the item detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps root the item view itself; attaching is done by addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.utility_amount;
      // A null result means no view below the root has this id, and control jumps past the return
      // to the throw.
      TextView utilityAmount = ViewBindings.findChildViewById(rootView, id);
      if (utilityAmount == null) {
        break missingId;
      }

      id = R.id.utility_name;
      TextView utilityName = ViewBindings.findChildViewById(rootView, id);
      if (utilityName == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the RelativeLayout roots of the other row
      // bindings.
      return new GridItemBinding((LinearLayout) rootView, utilityAmount, utilityName);
    }
    // id still names the failed lookup, so getResourceName reports utility_amount or utility_name
    // accordingly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
