/*
 * Binds the url_dialog layout, a LinearLayout holding the urlTxt text field, so dialog code can
 * read the entered text through a typed field. inflate hands its result to bind, which only has to
 * find urlTxt; if that lookup fails, it throws a NullPointerException naming the id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class UrlDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final EditText urlTxt;

  private UrlDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull EditText urlTxt) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.urlTxt = urlTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below.
    View root = inflater.inflate(R.layout.url_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutRoot is the root view cast, not a searched child, so layoutRoot and getRoot() are
      // one object; a root that is not a LinearLayout fails here with ClassCastException before
      // any lookup.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.urlTxt;
      EditText urlTxt = ViewBindings.findChildViewById(rootView, id);
      if (urlTxt == null) {
        break missingId;
      }

      return new UrlDialogBinding((LinearLayout) rootView, layoutRoot, urlTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
