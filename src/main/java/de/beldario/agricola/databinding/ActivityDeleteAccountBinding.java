/*
 * Binds the delete-account layout to typed fields for its two buttons and six text views. inflate
 * creates the tree from the layout resource and hands the root to bind. bind looks up the eight
 * ids in a fixed order and, if one is absent, throws with its name before any binding exists.
 * Because the constructor is private, callers always get either a fully populated binding or an
 * exception.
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

public final class ActivityDeleteAccountBinding implements ViewBinding {
  /**
   * The layout root, expected to be a ConstraintLayout; the cast at construction fails otherwise.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteaccountcancel;

  @NonNull
  public final Button deleteaccountok;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  @NonNull
  public final TextView long1;

  @NonNull
  public final TextView long2;

  @NonNull
  public final TextView long3;

  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteaccountcancel, @NonNull Button deleteaccountok,
      @NonNull TextView header, @NonNull TextView info1, @NonNull TextView info2,
      @NonNull TextView long1, @NonNull TextView long2, @NonNull TextView long3) {
    this.rootView = rootView;
    this.deleteaccountcancel = deleteaccountcancel;
    this.deleteaccountok = deleteaccountok;
    this.header = header;
    this.info1 = info1;
    this.info2 = info2;
    this.long1 = long1;
    this.long2 = long2;
    this.long3 = long3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent, so attachment is left to the
    // check below and root stays the layout root.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // Calls addView on parent directly, so true with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw after the block can name it.
    int id;
    missingId: {
      // Lookups run in field order; if, say, deleteaccountok is missing, deleteaccountcancel has
      // been found, id is R.id.deleteaccountok, and the message names it.
      id = R.id.deleteaccountcancel;
      Button deleteaccountcancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteaccountcancel == null) {
        break missingId;
      }

      id = R.id.deleteaccountok;
      Button deleteaccountok = ViewBindings.findChildViewById(rootView, id);
      if (deleteaccountok == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.long1;
      TextView long1 = ViewBindings.findChildViewById(rootView, id);
      if (long1 == null) {
        break missingId;
      }

      id = R.id.long2;
      TextView long2 = ViewBindings.findChildViewById(rootView, id);
      if (long2 == null) {
        break missingId;
      }

      id = R.id.long3;
      TextView long3 = ViewBindings.findChildViewById(rootView, id);
      if (long3 == null) {
        break missingId;
      }

      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, deleteaccountcancel,
          deleteaccountok, header, info1, info2, long1, long2, long3);
    }
    // Converts the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
