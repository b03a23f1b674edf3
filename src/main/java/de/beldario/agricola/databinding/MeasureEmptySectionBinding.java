/*
 * Holds only the LinearLayout root of measure_empty_section. The layout has no child views to look
 * up, so bind just checks the root and casts it.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.beldario.agricola.R;

public final class MeasureEmptySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MeasureEmptySectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureEmptySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureEmptySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measure_empty_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureEmptySectionBinding bind(@NonNull View rootView) {
    // The root is the only view this binding keeps, so this null check is its whole validation. A
    // root that is not a LinearLayout fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MeasureEmptySectionBinding((LinearLayout) rootView);
  }
}
