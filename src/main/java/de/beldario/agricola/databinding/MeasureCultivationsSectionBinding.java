/*
 * Wraps the measure_cultivations_section layout: a header text view and a content text view under
 * a LinearLayout root. inflate creates the views and delegates to bind. bind resolves both
 * children by id and either returns a fully populated instance or throws.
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

public final class MeasureCultivationsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measureSectionContent;

  @NonNull
  public final TextView measureSectionHeader;

  private MeasureCultivationsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView measureSectionContent, @NonNull TextView measureSectionHeader) {
    this.rootView = rootView;
    this.measureSectionContent = measureSectionContent;
    this.measureSectionHeader = measureSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureCultivationsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureCultivationsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measure_cultivations_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureCultivationsSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run content first, then header. If both are absent, only the content id reaches
      // the exception, because the block is left at the first null.
      id = R.id.measureSectionContent;
      TextView measureSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (measureSectionContent == null) {
        break missingId;
      }

      id = R.id.measureSectionHeader;
      TextView measureSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (measureSectionHeader == null) {
        break missingId;
      }

      return new MeasureCultivationsSectionBinding((LinearLayout) rootView, measureSectionContent,
          measureSectionHeader);
    }
    // For an absent header, the text reads "Missing required view with ID: " followed by the
    // resource name of R.id.measureSectionHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
