/*
 * Binds the custom_toast layout: a LinearLayout root with a LinearLayout under
 * custom_toast_container and a TextView under text, the same IDs the error and status variants
 * use. Callers either inflate it, optionally attaching it to a parent, or bind an existing view.
 * Both paths end in bind, which throws and names the first missing ID.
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

public final class CustomToastBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastContainer;

  @NonNull
  public final TextView text;

  private CustomToastBinding(@NonNull LinearLayout rootView,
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
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // A break here skips the constructor call entirely, so a partly filled binding is never
    // created.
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CustomToastBinding((LinearLayout) rootView, customToastContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
