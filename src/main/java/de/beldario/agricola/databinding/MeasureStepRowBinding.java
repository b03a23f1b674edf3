/*
 * Binds a step row from measure_step_row: a RelativeLayout root with a button, two text views, a
 * LinearLayout resource container, a RelativeLayout details group and a LinearLayout info group.
 * bind resolves these six children in field order and builds the instance only when all are found.
 * The first absent id ends the search and appears in the thrown NullPointerException.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class MeasureStepRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button completeSwitch;

  @NonNull
  public final TextView fieldInfo;

  @NonNull
  public final TextView fieldName;

  /**
   * Typed as LinearLayout, so the view with id resourceContainer must be a LinearLayout or a
   * subclass. A different type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout resourceContainer;

  @NonNull
  public final RelativeLayout stepDetails;

  @NonNull
  public final LinearLayout stepInfo;

  private MeasureStepRowBinding(@NonNull RelativeLayout rootView, @NonNull Button completeSwitch,
      @NonNull TextView fieldInfo, @NonNull TextView fieldName,
      @NonNull LinearLayout resourceContainer, @NonNull RelativeLayout stepDetails,
      @NonNull LinearLayout stepInfo) {
    this.rootView = rootView;
    this.completeSwitch = completeSwitch;
    this.fieldInfo = fieldInfo;
    this.fieldName = fieldName;
    this.resourceContainer = resourceContainer;
    this.stepDetails = stepDetails;
    this.stepInfo = stepInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureStepRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureStepRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params. attachToParent true adds the root
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.measure_step_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureStepRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id. If step_details were absent, the first four lookups would
      // succeed, the block would exit with id equal to R.id.step_details, and step_info would not
      // be searched.
      id = R.id.completeSwitch;
      Button completeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (completeSwitch == null) {
        break missingId;
      }

      id = R.id.field_info;
      TextView fieldInfo = ViewBindings.findChildViewById(rootView, id);
      if (fieldInfo == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.resourceContainer;
      LinearLayout resourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (resourceContainer == null) {
        break missingId;
      }

      id = R.id.step_details;
      RelativeLayout stepDetails = ViewBindings.findChildViewById(rootView, id);
      if (stepDetails == null) {
        break missingId;
      }

      id = R.id.step_info;
      LinearLayout stepInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepInfo == null) {
        break missingId;
      }

      return new MeasureStepRowBinding((RelativeLayout) rootView, completeSwitch, fieldInfo,
          fieldName, resourceContainer, stepDetails, stepInfo);
    }
    // The message names the id that stopped the search, in resource-name form, such as the
    // step_details entry in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
