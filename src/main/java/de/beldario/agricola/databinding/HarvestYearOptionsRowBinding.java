/*
 * Binds the harvest_year_options_row layout, a RelativeLayout root whose only bound child is the
 * TextView harvestYearOption. Callers inflate through either overload or pass a root to bind. bind
 * returns the binding if the child is found and otherwise throws naming its id.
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

public final class HarvestYearOptionsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView harvestYearOption;

  private HarvestYearOptionsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView harvestYearOption) {
    this.rootView = rootView;
    this.harvestYearOption = harvestYearOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HarvestYearOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvestYearOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the inflated row; attaching happens through addView and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.harvest_year_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvestYearOptionsRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.harvestYearOption;
      // findChildViewById returns null when no view below the root has this id, which leads to the
      // throw.
      TextView harvestYearOption = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearOption == null) {
        break missingId;
      }

      // Only a RelativeLayout root passes this cast.
      return new HarvestYearOptionsRowBinding((RelativeLayout) rootView, harvestYearOption);
    }
    // id still holds harvestYearOption here, expanded by getResourceName into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
