/*
 * Holds the LinearLayout root of the listrow_details layout and its single TextView, textView1.
 * The inflate overloads create the row and call bind. bind returns the binding when textView1 is
 * found and otherwise throws a NullPointerException naming that id.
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

public final class ListrowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  private ListrowDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the row itself; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.listrow_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowDetailsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.textView1;
      // A null here means no view below the root has id textView1, sending control to the throw.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListrowDetailsBinding((LinearLayout) rootView, textView1);
    }
    // getResourceName expands textView1's numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
