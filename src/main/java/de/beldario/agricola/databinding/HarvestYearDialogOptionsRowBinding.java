/*
 * Binds the harvest_year_dialog_options_row layout: a RelativeLayout root with a single TextView
 * child, harvestYearOption. The inflate overloads create the row and call bind. bind either
 * returns the binding or throws a NullPointerException naming the missing id.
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

public final class HarvestYearDialogOptionsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView harvestYearOption;

  private HarvestYearDialogOptionsRowBinding(@NonNull RelativeLayout rootView,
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
  public static HarvestYearDialogOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvestYearDialogOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the row itself; attaching, when asked, goes through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.harvest_year_dialog_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvestYearDialogOptionsRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.harvestYearOption;
      // A null here means the row layout lacks harvestYearOption, the only path to the throw
      // below.
      TextView harvestYearOption = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearOption == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout.
      return new HarvestYearDialogOptionsRowBinding((RelativeLayout) rootView, harvestYearOption);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
