/*
 * Gives typed access to one edit_planning_row view tree: four text views, one of them an
 * EllipsizingTextView, and a LinearLayout of details, all under a RelativeLayout root. The static
 * inflate overloads build the tree and pass it to bind. bind looks up the five children in
 * declaration order and stops at the first missing one, throwing a NullPointerException with that
 * id's resource name. As a result, a returned binding never holds a null field.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.EllipsizingTextView;

public final class EditPlanningRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fieldAmount;

  /**
   * The view with id field_name must really be an EllipsizingTextView, because the lookup result
   * is assigned to this type and a plain TextView there fails with ClassCastException.
   */
  @NonNull
  public final EllipsizingTextView fieldName;

  @NonNull
  public final TextView fieldType;

  @NonNull
  public final TextView fieldUnit;

  @NonNull
  public final LinearLayout planningRowDetails;

  private EditPlanningRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView fieldAmount,
      @NonNull EllipsizingTextView fieldName, @NonNull TextView fieldType,
      @NonNull TextView fieldUnit, @NonNull LinearLayout planningRowDetails) {
    this.rootView = rootView;
    this.fieldAmount = fieldAmount;
    this.fieldName = fieldName;
    this.fieldType = fieldType;
    this.fieldUnit = fieldUnit;
    this.planningRowDetails = planningRowDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPlanningRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPlanningRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row root; attaching, when requested, happens through
    // addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_planning_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPlanningRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.field_amount;
      // Order matters only for the error message: if both field_amount and field_unit are absent,
      // the exception names field_amount.
      TextView fieldAmount = ViewBindings.findChildViewById(rootView, id);
      if (fieldAmount == null) {
        break missingId;
      }

      id = R.id.field_name;
      EllipsizingTextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.field_type;
      TextView fieldType = ViewBindings.findChildViewById(rootView, id);
      if (fieldType == null) {
        break missingId;
      }

      id = R.id.field_unit;
      TextView fieldUnit = ViewBindings.findChildViewById(rootView, id);
      if (fieldUnit == null) {
        break missingId;
      }

      id = R.id.planning_row_details;
      LinearLayout planningRowDetails = ViewBindings.findChildViewById(rootView, id);
      if (planningRowDetails == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root cast requires a RelativeLayout.
      return new EditPlanningRowBinding((RelativeLayout) rootView, fieldAmount, fieldName,
          fieldType, fieldUnit, planningRowDetails);
    }
    // id holds the first id whose lookup failed, and getResourceName expands it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
