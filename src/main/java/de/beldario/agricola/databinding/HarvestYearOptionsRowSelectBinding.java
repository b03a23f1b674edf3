/*
 * Binds the harvest_year_options_row_select layout: a RelativeLayout root whose single bound child
 * is the TextView harvestYearOption. The inflate overloads create the row and hand it to bind.
 * bind returns a binding or throws a NullPointerException naming the missing id.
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

public final class HarvestYearOptionsRowSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView harvestYearOption;

  private HarvestYearOptionsRowSelectBinding(@NonNull RelativeLayout rootView,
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
  public static HarvestYearOptionsRowSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvestYearOptionsRowSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the row itself for the cast in bind; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.harvest_year_options_row_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvestYearOptionsRowSelectBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.harvestYearOption;
      // A null result means the layout lacks harvestYearOption, the only way to reach the throw.
      TextView harvestYearOption = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearOption == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, otherwise ClassCastException.
      return new HarvestYearOptionsRowSelectBinding((RelativeLayout) rootView, harvestYearOption);
    }
    // getResourceName converts the failed id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
