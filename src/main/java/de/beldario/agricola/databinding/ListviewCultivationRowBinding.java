/*
 * Gives typed access to the single field-name TextView in the cultivation list row layout, whose
 * root is a LinearLayout. The inflate overloads create the tree and delegate to bind, which checks
 * that the child exists before building the holder.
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

public final class ListviewCultivationRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fieldName;

  private ListviewCultivationRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fieldName) {
    this.rootView = rootView;
    this.fieldName = fieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewCultivationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params can be derived for the root, so its XML layout width and
    // height stay unapplied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewCultivationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that root stays the row and does not become the
    // parent.
    View root = inflater.inflate(R.layout.listview_cultivation_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewCultivationRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      return new ListviewCultivationRowBinding((LinearLayout) rootView, fieldName);
    }
    // Only reached through the break, with id equal to field_name, the one view checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
