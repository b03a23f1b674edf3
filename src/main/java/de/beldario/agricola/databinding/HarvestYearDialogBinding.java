/*
 * Binds the harvest_year_dialog layout: a RelativeLayout root holding a nested RelativeLayout, a
 * ListView, a header TextView and a Button, each exposed through a final public field. The inflate
 * overloads create the tree and call bind. bind checks the four ids in the order harvestYear,
 * harvestYearDialogSelect, harvestYearHeader, harvestYearOk. It returns the binding only when all
 * four are found and otherwise throws with the first missing id's name.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class HarvestYearDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id below the root rather than taken from it, so it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout harvestYear;

  @NonNull
  public final ListView harvestYearDialogSelect;

  @NonNull
  public final TextView harvestYearHeader;

  @NonNull
  public final Button harvestYearOk;

  private HarvestYearDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout harvestYear, @NonNull ListView harvestYearDialogSelect,
      @NonNull TextView harvestYearHeader, @NonNull Button harvestYearOk) {
    this.rootView = rootView;
    this.harvestYear = harvestYear;
    this.harvestYearDialogSelect = harvestYearDialogSelect;
    this.harvestYearHeader = harvestYearHeader;
    this.harvestYearOk = harvestYearOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HarvestYearDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvestYearDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the dialog layout itself for the cast in bind; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.harvest_year_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvestYearDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.harvestYear;
      RelativeLayout harvestYear = ViewBindings.findChildViewById(rootView, id);
      if (harvestYear == null) {
        break missingId;
      }

      id = R.id.harvestYearDialogSelect;
      // The lookup result is assigned as a ListView, so the view with this id must be a ListView
      // or the assignment throws ClassCastException.
      ListView harvestYearDialogSelect = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearDialogSelect == null) {
        break missingId;
      }

      id = R.id.harvestYearHeader;
      TextView harvestYearHeader = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearHeader == null) {
        break missingId;
      }

      id = R.id.harvestYearOk;
      Button harvestYearOk = ViewBindings.findChildViewById(rootView, id);
      if (harvestYearOk == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a RelativeLayout.
      return new HarvestYearDialogBinding((RelativeLayout) rootView, harvestYear,
          harvestYearDialogSelect, harvestYearHeader, harvestYearOk);
    }
    // getResourceName expands the failed id, for example harvestYearOk when only the button is
    // absent, into the text of the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
