/*
 * Binds the select_utilities_grid_view layout: a LinearLayout root with one required text view,
 * utility_name. inflate builds the tree and delegates to bind. bind returns a holder with that
 * view, or throws a NullPointerException naming utility_name if the view is absent.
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

public final class SelectUtilitiesGridViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView utilityName;

  /**
   * Only bind calls this, so utilityName is non-null in every instance.
   */
  private SelectUtilitiesGridViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView utilityName) {
    this.rootView = rootView;
    this.utilityName = utilityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUtilitiesGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectUtilitiesGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so attachment happens only once, below. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.select_utilities_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUtilitiesGridViewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.utility_name;
      // A view found under this id but of a type other than TextView fails the implicit cast with
      // ClassCastException.
      TextView utilityName = ViewBindings.findChildViewById(rootView, id);
      if (utilityName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new SelectUtilitiesGridViewBinding((LinearLayout) rootView, utilityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
