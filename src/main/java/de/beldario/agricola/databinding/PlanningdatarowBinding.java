/*
 * Binds the planningdatarow layout to typed references. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up the amount, unit and utilityname text
 * views under a LinearLayout root and stores them with the root in an immutable holder. A
 * successful return therefore means all three fields point at live views of that tree.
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

public final class PlanningdatarowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView utilityname;

  /**
   * Private, so every instance comes from bind, after each view lookup has succeeded.
   */
  private PlanningdatarowBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView unit, @NonNull TextView utilityname) {
    this.rootView = rootView;
    this.amount = amount;
    this.unit = unit;
    this.utilityname = utilityname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanningdatarowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the row stays detached, and the inflater has no container
    // from which to take layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanningdatarowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment happens only below. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.planningdatarow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanningdatarowBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.amount;
      // findChildViewById searches below the root for this id. Its result is cast to TextView by
      // the assignment, so a view of another type under this id throws ClassCastException, not the
      // missing-id error.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.utilityname;
      TextView utilityname = ViewBindings.findChildViewById(rootView, id);
      if (utilityname == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PlanningdatarowBinding((LinearLayout) rootView, amount, unit, utilityname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
