/*
 * Gives typed access to the views of one cultivation_item_row, a LinearLayout root with five
 * TextViews: doneMarker, field_direction, field_distance, field_id_and_size and field_name. The
 * one-argument inflate creates a detached row, and the three-argument form can also append it to a
 * parent. Both pass the root to bind, which resolves the five text views in turn and either
 * returns a fully populated binding or throws a NullPointerException naming the first missing id.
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

public final class CultivationItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneMarker;

  @NonNull
  public final TextView fieldDirection;

  @NonNull
  public final TextView fieldDistance;

  @NonNull
  public final TextView fieldIdAndSize;

  @NonNull
  public final TextView fieldName;

  private CultivationItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView doneMarker,
      @NonNull TextView fieldDirection, @NonNull TextView fieldDistance,
      @NonNull TextView fieldIdAndSize, @NonNull TextView fieldName) {
    this.rootView = rootView;
    this.doneMarker = doneMarker;
    this.fieldDirection = fieldDirection;
    this.fieldDistance = fieldDistance;
    this.fieldIdAndSize = fieldIdAndSize;
    this.fieldName = fieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout parameters suited to
    // that container. The attach step follows only if attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.cultivation_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationItemRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so the break leaves the failing one behind. For
    // instance, a row lacking field_distance and field_name reports field_distance, because it is
    // checked third and the later checks never run.
    missingId: {
      id = R.id.doneMarker;
      TextView doneMarker = ViewBindings.findChildViewById(rootView, id);
      if (doneMarker == null) {
        break missingId;
      }

      id = R.id.field_direction;
      TextView fieldDirection = ViewBindings.findChildViewById(rootView, id);
      if (fieldDirection == null) {
        break missingId;
      }

      id = R.id.field_distance;
      TextView fieldDistance = ViewBindings.findChildViewById(rootView, id);
      if (fieldDistance == null) {
        break missingId;
      }

      id = R.id.field_id_and_size;
      TextView fieldIdAndSize = ViewBindings.findChildViewById(rootView, id);
      if (fieldIdAndSize == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, after every child is found.
      return new CultivationItemRowBinding((LinearLayout) rootView, doneMarker, fieldDirection,
          fieldDistance, fieldIdAndSize, fieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
