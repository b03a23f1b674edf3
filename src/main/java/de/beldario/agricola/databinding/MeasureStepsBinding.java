/*
 * Binds measure_steps: a RelativeLayout root holding a RecyclerView and a warning text view.
 * inflate creates the tree and delegates to bind. bind looks up the list first, then the warning,
 * and throws an exception naming the first one not found.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class MeasureStepsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView measureStepListView;

  @NonNull
  public final TextView measureStepsWarning;

  private MeasureStepsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView measureStepListView, @NonNull TextView measureStepsWarning) {
    this.rootView = rootView;
    this.measureStepListView = measureStepListView;
    this.measureStepsWarning = measureStepsWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater. Attaching happens by hand below, so a
    // null parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.measure_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureStepsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Typed as RecyclerView, so the view with this id must be a RecyclerView. If both children
      // are absent, only this id is reported, because the block exits at the first null.
      id = R.id.measureStepListView;
      RecyclerView measureStepListView = ViewBindings.findChildViewById(rootView, id);
      if (measureStepListView == null) {
        break missingId;
      }

      id = R.id.measureStepsWarning;
      TextView measureStepsWarning = ViewBindings.findChildViewById(rootView, id);
      if (measureStepsWarning == null) {
        break missingId;
      }

      return new MeasureStepsBinding((RelativeLayout) rootView, measureStepListView,
          measureStepsWarning);
    }
    // id still holds the last id searched, which is the one that returned null, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
