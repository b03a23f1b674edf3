/*
 * Binds the measure_section layout: a LinearLayout root with a content text view and a header text
 * view. inflate builds the tree and calls bind. bind finds both children by id, and any absent one
 * aborts with a NullPointerException naming it.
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

public final class MeasureSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measureSectionContent;

  @NonNull
  public final TextView measureSectionHeader;

  private MeasureSectionBinding(@NonNull LinearLayout rootView,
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
  public static MeasureSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot create layout params for the root, so its layout_
    // attributes are ignored until a container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measure_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so that after a null result the break leaves id pointing at
      // the view that was not found.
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

      return new MeasureSectionBinding((LinearLayout) rootView, measureSectionContent,
          measureSectionHeader);
    }
    // This is reached only through a break. Both checks passing returns from inside the block, so
    // a valid layout never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
