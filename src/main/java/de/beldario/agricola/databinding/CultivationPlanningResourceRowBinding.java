/*
 * Binds one cultivation_planning_resource_row layout: a LinearLayout root holding an amount, a
 * name and a unit view. bind looks up the three children in that order and stops at the first
 * missing one. The root itself is exposed a second time as planningRowDetails. The name view is
 * typed as EllipsizingTextView, so a layout that puts a plain TextView under that ID fails in
 * bind.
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
import de.beldario.agricola.custom.EllipsizingTextView;

public final class CultivationPlanningResourceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child, so changes through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout planningRowDetails;

  @NonNull
  public final TextView resourceAmount;

  @NonNull
  public final EllipsizingTextView resourceName;

  @NonNull
  public final TextView resourceUnit;

  private CultivationPlanningResourceRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout planningRowDetails, @NonNull TextView resourceAmount,
      @NonNull EllipsizingTextView resourceName, @NonNull TextView resourceUnit) {
    this.rootView = rootView;
    this.planningRowDetails = planningRowDetails;
    this.resourceAmount = resourceAmount;
    this.resourceName = resourceName;
    this.resourceUnit = resourceUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationPlanningResourceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationPlanningResourceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cultivation_planning_resource_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationPlanningResourceRowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    missingId: {
      // Taken from the root by a cast instead of a lookup, so this entry needs no null check and
      // cannot trigger the missing-ID path.
      LinearLayout planningRowDetails = (LinearLayout) rootView;

      id = R.id.resource_amount;
      TextView resourceAmount = ViewBindings.findChildViewById(rootView, id);
      if (resourceAmount == null) {
        break missingId;
      }

      id = R.id.resource_name;
      // Assigning the generic lookup result to EllipsizingTextView casts it. A view of another
      // class under resource_name therefore throws ClassCastException rather than reaching the
      // null check.
      EllipsizingTextView resourceName = ViewBindings.findChildViewById(rootView, id);
      if (resourceName == null) {
        break missingId;
      }

      id = R.id.resource_unit;
      TextView resourceUnit = ViewBindings.findChildViewById(rootView, id);
      if (resourceUnit == null) {
        break missingId;
      }

      return new CultivationPlanningResourceRowBinding((LinearLayout) rootView, planningRowDetails, resourceAmount,
          resourceName, resourceUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
