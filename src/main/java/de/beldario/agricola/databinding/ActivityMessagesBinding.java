/*
 * Binds a layout with a LinearLayout root and a single ListView, found by id when bind runs. The
 * inflate overloads create the view tree and delegate to bind. bind throws a NullPointerException
 * naming the id when the ListView is absent, and otherwise returns the binding.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView messagesListView;

  private ActivityMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView messagesListView) {
    this.rootView = rootView;
    this.messagesListView = messagesListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.messagesListView;
      ListView messagesListView = ViewBindings.findChildViewById(rootView, id);
      if (messagesListView == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a root that is not a LinearLayout fails
      // with ClassCastException once the ListView has been found.
      return new ActivityMessagesBinding((LinearLayout) rootView, messagesListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
