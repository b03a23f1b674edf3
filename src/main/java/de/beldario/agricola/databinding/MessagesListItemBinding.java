/*
 * Binds one message list row: a LinearLayout root with a required body TextView and a required
 * sender TextView. inflate either builds a detached row or adds it to the given parent, and in
 * both cases finishes in bind. bind checks messageBody, then messageFrom, and throws with the
 * resource name of the first one missing.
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

public final class MessagesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageBody;

  @NonNull
  public final TextView messageFrom;

  private MessagesListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView messageBody,
      @NonNull TextView messageFrom) {
    this.rootView = rootView;
    this.messageBody = messageBody;
    this.messageFrom = messageFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so no layout params from a list container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so the returned view is the row itself even when it is later
    // attached.
    View root = inflater.inflate(R.layout.messages_list_item, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // messageBody is looked up first, so it is the reported id when both TextViews are missing.
      id = R.id.messageBody;
      TextView messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.messageFrom;
      TextView messageFrom = ViewBindings.findChildViewById(rootView, id);
      if (messageFrom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout.
      return new MessagesListItemBinding((LinearLayout) rootView, messageBody, messageFrom);
    }
    // Builds the error message from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
