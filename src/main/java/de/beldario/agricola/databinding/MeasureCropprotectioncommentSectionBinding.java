/*
 * Binds the views of the measure_cropprotectioncomment_section layout to typed fields. The inflate
 * overloads build the view tree and pass its root to bind. bind finds a content text view and a
 * header text view under that root, and throws if either one is absent. The constructor is private
 * and only bind calls it, so each field of an existing instance is non-null.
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

public final class MeasureCropprotectioncommentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measureSectionContent;

  @NonNull
  public final TextView measureSectionHeader;

  private MeasureCropprotectioncommentSectionBinding(@NonNull LinearLayout rootView,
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
  public static MeasureCropprotectioncommentSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureCropprotectioncommentSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.measure_cropprotectioncomment_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureCropprotectioncommentSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null and the block is left, id
    // still holds the view that was not found. For example, a layout lacking the header leaves
    // R.id.measureSectionHeader in id.
    missingId: {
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

      return new MeasureCropprotectioncommentSectionBinding((LinearLayout) rootView,
          measureSectionContent, measureSectionHeader);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the message names
    // the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
