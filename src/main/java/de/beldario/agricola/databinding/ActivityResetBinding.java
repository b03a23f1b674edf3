/*
 * Binds a RelativeLayout-rooted layout that holds a Button and a TextView. bind looks the two up
 * in a fixed order, closeApp then reset_info, and stops at the first one missing, so the thrown
 * message names only that id. When both are found it casts the root and builds the binding.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeApp;

  @NonNull
  public final TextView resetInfo;

  private ActivityResetBinding(@NonNull RelativeLayout rootView, @NonNull Button closeApp,
      @NonNull TextView resetInfo) {
    this.rootView = rootView;
    this.closeApp = closeApp;
    this.resetInfo = resetInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset, parent, false);
    // Needs a non-null parent when true; the inflater was told not to attach, so the root is added
    // only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.closeApp;
      Button closeApp = ViewBindings.findChildViewById(rootView, id);
      if (closeApp == null) {
        break missingId;
      }

      // Reached only once closeApp was found; overwriting id keeps the exception tied to the
      // lookup that failed. For example, with both views absent the message carries closeApp's
      // resource name, and reset_info is never searched.
      id = R.id.reset_info;
      TextView resetInfo = ViewBindings.findChildViewById(rootView, id);
      if (resetInfo == null) {
        break missingId;
      }

      return new ActivityResetBinding((RelativeLayout) rootView, closeApp, resetInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
