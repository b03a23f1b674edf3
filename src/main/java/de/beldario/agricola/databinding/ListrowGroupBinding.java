/*
 * Binds the listrow_group layout: a LinearLayout root with one CheckedTextView, measureSuperType,
 * exposed as a final field. Both inflate overloads lead to bind. bind returns the binding or
 * throws a NullPointerException naming the missing id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ListrowGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView measureSuperType;

  private ListrowGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView measureSuperType) {
    this.rootView = rootView;
    this.measureSuperType = measureSuperType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the row itself; attaching is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.listrow_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowGroupBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.measureSuperType;
      // The result is assigned as a CheckedTextView, so the view with this id must be one or the
      // assignment throws ClassCastException; null leads to the throw below.
      CheckedTextView measureSuperType = ViewBindings.findChildViewById(rootView, id);
      if (measureSuperType == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast.
      return new ListrowGroupBinding((LinearLayout) rootView, measureSuperType);
    }
    // getResourceName turns the failed id into the readable name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
