/*
 * Binds the login error toast layout, a LinearLayout root holding a RelativeLayout container and
 * one text view, so the toast's message view can be reached as a field. Both inflate overloads end
 * in bind, which checks the container first and the text view second.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class LoginErrorToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout customToastContainer;

  @NonNull
  public final TextView text;

  private LoginErrorToastBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout customToastContainer, @NonNull TextView text) {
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
  public static LoginErrorToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginErrorToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns the inflated LinearLayout. A given parent
    // still supplies layout params, and attaching happens just below when requested.
    View root = inflater.inflate(R.layout.login_error_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginErrorToastBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      // If both views are missing, only custom_toast_container is reported, because its check runs
      // first.
      id = R.id.custom_toast_container;
      RelativeLayout customToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (customToastContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new LoginErrorToastBinding((LinearLayout) rootView, customToastContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
