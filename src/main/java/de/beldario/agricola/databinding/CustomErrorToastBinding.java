/*
 * Binds the custom_error_toast layout, exposing its LinearLayout root, a LinearLayout found under
 * custom_toast_container and a TextView under the ID text. The status and plain variants use the
 * same two IDs in the same lookup order, so each binding class depends on its own layout defining
 * both. bind throws on the first ID it cannot find.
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

public final class CustomErrorToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastContainer;

  @NonNull
  public final TextView text;

  private CustomErrorToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.customToastContainer = customToastContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomErrorToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomErrorToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it instead, so that bind receives this layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.custom_error_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomErrorToastBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    missingId: {
      id = R.id.custom_toast_container;
      // The lookup searches the children of rootView, never rootView itself, so this ID must sit
      // on a descendant or bind throws.
      LinearLayout customToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (customToastContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CustomErrorToastBinding((LinearLayout) rootView, customToastContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
