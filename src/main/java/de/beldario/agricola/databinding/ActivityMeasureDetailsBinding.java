/*
 * Binds a layout whose root is a DrawerLayout to a class holding that root and the LinearLayout
 * found by the measureStepListView id. Callers either inflate through one of the inflate overloads
 * or pass an already inflated root to bind. Both routes run the same lookup, so a built binding
 * always has both views set.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityMeasureDetailsBinding implements ViewBinding {
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  /**
   * Typed LinearLayout; the generic lookup in bind casts on assignment, so any other view class at
   * that id ends in ClassCastException.
   */
  @NonNull
  public final LinearLayout measureStepListView;

  private ActivityMeasureDetailsBinding(
      @NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
      @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      @NonNull LinearLayout measureStepListView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.measureStepListView = measureStepListView;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView call below honours attachToParent
    // instead, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_measure_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to DrawerLayout before the lookup, so when the root has another class the
   * cast failure comes before the missing-view error.
   */
  @NonNull
  public static ActivityMeasureDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.measureStepListView;
      LinearLayout measureStepListView = ViewBindings.findChildViewById(rootView, id);
      if (measureStepListView == null) {
        break missingId;
      }

      return new ActivityMeasureDetailsBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          drawerLayout, measureStepListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
