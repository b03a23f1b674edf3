/*
 * Binds measure_planning_section: a LinearLayout root with a header text view and a LinearLayout
 * container for planning data. bind resolves the header, then the container, and builds the
 * instance only when both are present. Otherwise it throws an exception naming the first id not
 * found.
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

public final class MeasurePlanningSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measureSectionHeader;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass.
   * findChildViewById returns a generic type, so any other type fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final LinearLayout planningDataContainer;

  private MeasurePlanningSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView measureSectionHeader, @NonNull LinearLayout planningDataContainer) {
    this.rootView = rootView;
    this.measureSectionHeader = measureSectionHeader;
    this.planningDataContainer = planningDataContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurePlanningSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurePlanningSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measure_planning_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurePlanningSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is checked before the container. If both are absent, the message names only
      // R.id.measureSectionHeader.
      id = R.id.measureSectionHeader;
      TextView measureSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (measureSectionHeader == null) {
        break missingId;
      }

      id = R.id.planningDataContainer;
      LinearLayout planningDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (planningDataContainer == null) {
        break missingId;
      }

      return new MeasurePlanningSectionBinding((LinearLayout) rootView, measureSectionHeader,
          planningDataContainer);
    }
    // getResourceName maps the remaining id to its resource name, which is then appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
