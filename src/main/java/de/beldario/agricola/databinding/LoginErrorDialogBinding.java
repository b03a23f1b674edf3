/*
 * Binds the login error dialog layout, whose root is a ScrollView, and exposes its close button,
 * its title and description text views and the two RelativeLayouts around them. The inflate
 * overloads build the tree and pass it to bind, which needs all five children before the holder is
 * built.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class LoginErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button closeErrorDialog;

  @NonNull
  public final RelativeLayout descriptionLayout;

  @NonNull
  public final TextView loginErrorDescription;

  @NonNull
  public final TextView loginErrorTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  private LoginErrorDialogBinding(@NonNull ScrollView rootView, @NonNull Button closeErrorDialog,
      @NonNull RelativeLayout descriptionLayout, @NonNull TextView loginErrorDescription,
      @NonNull TextView loginErrorTitle, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.closeErrorDialog = closeErrorDialog;
    this.descriptionLayout = descriptionLayout;
    this.loginErrorDescription = loginErrorDescription;
    this.loginErrorTitle = loginErrorTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive the root's layout params. The inflater never attaches here, so
    // the returned root is the ScrollView and not parent.
    View root = inflater.inflate(R.layout.login_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginErrorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    // Checks run in the order button, description layout, description text, title text, title
    // layout. The first missing view decides the reported ID, even when later ones are missing
    // too.
    missingId: {
      id = R.id.close_error_dialog;
      Button closeErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeErrorDialog == null) {
        break missingId;
      }

      id = R.id.description_layout;
      RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.login_error_description;
      TextView loginErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorDescription == null) {
        break missingId;
      }

      id = R.id.login_error_title;
      TextView loginErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast requires the root element to be a ScrollView; any other root throws
      // ClassCastException instead of the missing-view error.
      return new LoginErrorDialogBinding((ScrollView) rootView, closeErrorDialog, descriptionLayout,
          loginErrorDescription, loginErrorTitle, titleLayout);
    }
    // getResourceName turns the numeric id into package:id/entry text, for example ending in
    // id/title_layout when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
