/*
 * Binds the cultivation_section_item_row layout, exposing its LinearLayout root plus two TextViews
 * found by the IDs crop_name and select_all_by_crop. inflate creates the row and passes it to
 * bind. bind checks crop_name first, so when both are absent only crop_name appears in the
 * exception.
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

public final class CultivationSectionItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cropName;

  @NonNull
  public final TextView selectAllByCrop;

  private CultivationSectionItemRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cropName, @NonNull TextView selectAllByCrop) {
    this.rootView = rootView;
    this.cropName = cropName;
    this.selectAllByCrop = selectAllByCrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationSectionItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationSectionItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cultivation_section_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationSectionItemRowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // Both lookups share one labelled block. A break leaves id at the ID that failed, for example
    // R.id.select_all_by_crop when crop_name was found but the second view was not.
    missingId: {
      id = R.id.crop_name;
      TextView cropName = ViewBindings.findChildViewById(rootView, id);
      if (cropName == null) {
        break missingId;
      }

      id = R.id.select_all_by_crop;
      TextView selectAllByCrop = ViewBindings.findChildViewById(rootView, id);
      if (selectAllByCrop == null) {
        break missingId;
      }

      return new CultivationSectionItemRowBinding((LinearLayout) rootView, cropName,
          selectAllByCrop);
    }
    // Reached only through a break, since the block's normal path returns; the resource name makes
    // the message identify the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
