/*
 * Binds the permission rationale dialog: a ConstraintLayout root with cancel and ok Buttons, a
 * title, and an info ConstraintLayout holding its text. inflate creates the layout detached, adds
 * it to parent on request, and passes it to bind. bind checks cancel, info, infoText, ok and title
 * in that order and throws naming the first one absent. Its view set and lookup order are
 * identical to the settings binding, but it inflates permission_rationale_dialog.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class PermissionRationaleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * A nested ConstraintLayout found by the id info; it is a child of the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout info;

  /**
   * Looked up directly under rootView, not through info.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView title;

  private PermissionRationaleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancel, @NonNull ConstraintLayout info, @NonNull TextView infoText,
      @NonNull Button ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.info = info;
    this.infoText = infoText;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRationaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the dialog root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRationaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ConstraintLayout that bind casts.
    View root = inflater.inflate(R.layout.permission_rationale_dialog, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRationaleDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookup order is cancel, info, infoText, ok, title; for example, if both info and title are
      // missing, info is reported.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.info;
      // A view with id info of another type throws ClassCastException here instead of breaking
      // out.
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PermissionRationaleDialogBinding((ConstraintLayout) rootView, cancel, info,
          infoText, ok, title);
    }
    // id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
