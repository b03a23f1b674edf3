/*
 * Binds one resource row from measure_step_resource_row: a LinearLayout root with an amount text
 * view and a name text view. bind resolves amount first, then name. It returns an instance only
 * when both exist and throws otherwise.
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

public final class MeasureStepResourceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resourceAmount;

  @NonNull
  public final TextView resourceName;

  private MeasureStepResourceRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resourceAmount, @NonNull TextView resourceName) {
    this.rootView = rootView;
    this.resourceAmount = resourceAmount;
    this.resourceName = resourceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureStepResourceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureStepResourceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater produce matching layout params. The root is attached by
    // hand afterwards, and only when attachToParent is true; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.measure_step_resource_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureStepResourceRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting. If both children are absent, the exception names
      // R.id.resource_amount, because the search stops at the first null.
      id = R.id.resource_amount;
      TextView resourceAmount = ViewBindings.findChildViewById(rootView, id);
      if (resourceAmount == null) {
        break missingId;
      }

      id = R.id.resource_name;
      TextView resourceName = ViewBindings.findChildViewById(rootView, id);
      if (resourceName == null) {
        break missingId;
      }

      return new MeasureStepResourceRowBinding((LinearLayout) rootView, resourceAmount,
          resourceName);
    }
    // The id left by the failed lookup becomes a readable "package:type/entry" name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
