/*
 * Binds a swipeable list row from measure_item_row. inflate produces the tree. bind resolves nine
 * child views in a fixed order and stores them with the root, which is cast to the swipe library's
 * SwipeLayout. The root and measureSwipeLayout refer to the same object. The first child that
 * cannot be found stops construction with an exception naming that child.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;

import de.beldario.agricola.R;

public final class MeasureItemRowBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final TextView fieldAction;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fieldSize;

  @NonNull
  public final TextView fieldStatus;

  /**
   * Set from the root view in bind, so it and getRoot() return one and the same SwipeLayout.
   */
  @NonNull
  public final SwipeLayout measureSwipeLayout;

  @NonNull
  public final RelativeLayout rlChange;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final TextView swipeDeleteMeasure;

  @NonNull
  public final TextView swipeFinishMeasure;

  private MeasureItemRowBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomWrapper, @NonNull TextView fieldAction,
      @NonNull TextView fieldName, @NonNull TextView fieldSize, @NonNull TextView fieldStatus,
      @NonNull SwipeLayout measureSwipeLayout, @NonNull RelativeLayout rlChange,
      @NonNull RelativeLayout rlDelete, @NonNull TextView swipeDeleteMeasure,
      @NonNull TextView swipeFinishMeasure) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.fieldAction = fieldAction;
    this.fieldName = fieldName;
    this.fieldSize = fieldSize;
    this.fieldStatus = fieldStatus;
    this.measureSwipeLayout = measureSwipeLayout;
    this.rlChange = rlChange;
    this.rlDelete = rlDelete;
    this.swipeDeleteMeasure = swipeDeleteMeasure;
    this.swipeFinishMeasure = swipeFinishMeasure;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is added to by hand afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.measure_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. If field_size were absent, bottom_wrapper, field_action and
      // field_name would already be found, the block would exit with id set to R.id.field_size,
      // and the remaining ids would never be searched.
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.field_action;
      TextView fieldAction = ViewBindings.findChildViewById(rootView, id);
      if (fieldAction == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.field_size;
      TextView fieldSize = ViewBindings.findChildViewById(rootView, id);
      if (fieldSize == null) {
        break missingId;
      }

      id = R.id.field_status;
      TextView fieldStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldStatus == null) {
        break missingId;
      }

      // The swipe layout is the root itself, so it is taken by cast and not by a child lookup. No
      // id is set, so this step cannot trigger the missing-view exception.
      SwipeLayout measureSwipeLayout = (SwipeLayout) rootView;

      id = R.id.rlChange;
      RelativeLayout rlChange = ViewBindings.findChildViewById(rootView, id);
      if (rlChange == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.swipeDeleteMeasure;
      TextView swipeDeleteMeasure = ViewBindings.findChildViewById(rootView, id);
      if (swipeDeleteMeasure == null) {
        break missingId;
      }

      id = R.id.swipeFinishMeasure;
      TextView swipeFinishMeasure = ViewBindings.findChildViewById(rootView, id);
      if (swipeFinishMeasure == null) {
        break missingId;
      }

      return new MeasureItemRowBinding((SwipeLayout) rootView, bottomWrapper, fieldAction,
          fieldName, fieldSize, fieldStatus, measureSwipeLayout, rlChange, rlDelete,
          swipeDeleteMeasure, swipeFinishMeasure);
    }
    // For the field_size case above, the message ends with a name of the form
    // "de.beldario.agricola:id/field_size", built by getResourceName from the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
