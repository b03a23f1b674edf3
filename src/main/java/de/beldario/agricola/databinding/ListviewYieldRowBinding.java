/*
 * Binds the yield list row layout, a LinearLayout carrying a crop-name and a yield TextView, into
 * one immutable holder. Inflating and binding are separate steps, so bind can also wrap a view
 * inflated elsewhere, and inflate always finishes by calling bind.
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

public final class ListviewYieldRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cropName;

  @NonNull
  public final TextView yieldName;

  private ListviewYieldRowBinding(@NonNull LinearLayout rootView, @NonNull TextView cropName,
      @NonNull TextView yieldName) {
    this.rootView = rootView;
    this.cropName = cropName;
    this.yieldName = yieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewYieldRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the row is returned detached and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewYieldRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_yield_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewYieldRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      // The lookups run in this order, so a row lacking both views reports crop_name, never
      // yield_name.
      id = R.id.crop_name;
      TextView cropName = ViewBindings.findChildViewById(rootView, id);
      if (cropName == null) {
        break missingId;
      }

      id = R.id.yield_name;
      TextView yieldName = ViewBindings.findChildViewById(rootView, id);
      if (yieldName == null) {
        break missingId;
      }

      return new ListviewYieldRowBinding((LinearLayout) rootView, cropName, yieldName);
    }
    // The resource name has the form package:type/entry, so a missing yield view gives a message
    // ending in id/yield_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
