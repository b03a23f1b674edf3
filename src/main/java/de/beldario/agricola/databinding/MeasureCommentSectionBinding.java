/*
 * Binds the measure comment section layout, a LinearLayout with a header TextView and a content
 * TextView, into one holder with final fields. Both inflate overloads end in bind, which checks
 * content first and header second and builds the holder only when both exist.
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

public final class MeasureCommentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measureSectionContent;

  @NonNull
  public final TextView measureSectionHeader;

  private MeasureCommentSectionBinding(@NonNull LinearLayout rootView,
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
  public static MeasureCommentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached section; the caller attaches it, and until then the root's XML layout
    // params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureCommentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view as the section root. addView
    // below does the attaching when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.measure_comment_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureCommentSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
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

      return new MeasureCommentSectionBinding((LinearLayout) rootView, measureSectionContent,
          measureSectionHeader);
    }
    // If both views are missing, id is measureSectionContent, since that check runs first and
    // breaks before the header is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
