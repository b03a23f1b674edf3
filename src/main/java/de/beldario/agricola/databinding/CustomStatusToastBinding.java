/*
 * Binds the custom_status_toast layout, which has the same shape as the error and plain variants:
 * a LinearLayout root, a LinearLayout under custom_toast_container and a TextView under text.
 * inflate creates the tree and hands the root to bind. bind resolves both IDs in order and returns
 * a binding only when both are found.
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

public final class CustomStatusToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastContainer;

  @NonNull
  public final TextView text;

  private CustomStatusToastBinding(@NonNull LinearLayout rootView,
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
  public static CustomStatusToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStatusToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching and from returning the parent; the addView
    // below attaches when asked.
    View root = inflater.inflate(R.layout.custom_status_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStatusToastBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // On failure id keeps the last ID tried. For example, when custom_toast_container resolves but
    // text does not, the message names text.
    missingId: {
      id = R.id.custom_toast_container;
      LinearLayout customToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (customToastContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CustomStatusToastBinding((LinearLayout) rootView, customToastContainer, text);
    }
    // getResourceName converts the integer ID back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
