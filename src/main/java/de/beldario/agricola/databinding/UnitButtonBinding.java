/*
 * Holds the RelativeLayout inflated from unit_button and the one TextView with id unit inside it,
 * reached through a single final field. The inflate overloads and bind share one path: the root is
 * inflated, optionally added to the parent, and then bind finds the TextView or throws a
 * NullPointerException naming unit.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class UnitButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView unit;

  private UnitButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView unit) {
    this.rootView = rootView;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only sets the root's layout params; when attachToParent is
    // true the next step adds it, so parent must not be null then.
    View root = inflater.inflate(R.layout.unit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new UnitButtonBinding((RelativeLayout) rootView, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
