/*
 * Wraps the utility list row layout, a LinearLayout root with one utility-name TextView, and
 * exposes that view as a final field. Callers either inflate through one of the two overloads,
 * which end in bind, or call bind directly on an existing row view.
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

public final class ListviewUtilityRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView utilityName;

  private ListviewUtilityRowBinding(@NonNull LinearLayout rootView,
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
  public static ListviewUtilityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewUtilityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the inflated row. When attachToParent is
    // true the row is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.listview_utility_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewUtilityRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.utility_name;
      TextView utilityName = ViewBindings.findChildViewById(rootView, id);
      if (utilityName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ListviewUtilityRowBinding((LinearLayout) rootView, utilityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
