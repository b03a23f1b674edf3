/*
 * Binds the create_measure_titlebar layout, whose root is a Toolbar containing three TextViews
 * with ids cancel_measure, common_toolbar_subtitle and common_toolbar_title. Both inflate paths
 * finish in bind, which resolves the three text views in order and throws a NullPointerException
 * with the resource name of the first one it cannot find. When all are present it returns a
 * binding whose header field is the root Toolbar.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class CreateMeasureTitlebarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView cancelMeasure;

  @NonNull
  public final TextView commonToolbarSubtitle;

  @NonNull
  public final TextView commonToolbarTitle;

  /**
   * Alias for the root: bind casts rootView instead of looking up an id, so header and getRoot
   * return the same Toolbar.
   */
  @NonNull
  public final Toolbar header;

  private CreateMeasureTitlebarBinding(@NonNull Toolbar rootView,
      @NonNull TextView cancelMeasure, @NonNull TextView commonToolbarSubtitle,
      @NonNull TextView commonToolbarTitle, @NonNull Toolbar header) {
    this.rootView = rootView;
    this.cancelMeasure = cancelMeasure;
    this.commonToolbarSubtitle = commonToolbarSubtitle;
    this.commonToolbarTitle = commonToolbarTitle;
    this.header = header;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateMeasureTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateMeasureTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the Toolbar's layout parameters
    // without adding it; addView below does that only when asked.
    View root = inflater.inflate(R.layout.create_measure_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateMeasureTitlebarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancel_measure;
      TextView cancelMeasure = ViewBindings.findChildViewById(rootView, id);
      if (cancelMeasure == null) {
        break missingId;
      }

      id = R.id.common_toolbar_subtitle;
      TextView commonToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.common_toolbar_title;
      TextView commonToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarTitle == null) {
        break missingId;
      }

      // The root cast comes after all three lookups. For a root of another type, a missing child
      // is reported first, and a ClassCastException arises only when every child exists.
      Toolbar header = (Toolbar) rootView;

      return new CreateMeasureTitlebarBinding((Toolbar) rootView, cancelMeasure,
          commonToolbarSubtitle, commonToolbarTitle, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
