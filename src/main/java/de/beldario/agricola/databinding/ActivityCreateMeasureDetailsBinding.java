/*
 * Binds the create-measure-details layout, whose root is a DrawerLayout, to typed fields for its
 * switch bar, step list, two switch buttons and pager. inflate builds the tree from the layout
 * resource and hands the root to bind, which checks the five child ids in order and throws, naming
 * the first one absent.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.beldario.agricola.R;

public final class ActivityCreateMeasureDetailsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than by id
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout measureDetailsSwitch;

  @NonNull
  public final ListView measureStepListView;

  @NonNull
  public final Button measureSwitchCommon;

  @NonNull
  public final Button measureSwitchSteps;

  @NonNull
  public final ViewPager pager;

  private ActivityCreateMeasureDetailsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout measureDetailsSwitch,
      @NonNull ListView measureStepListView, @NonNull Button measureSwitchCommon,
      @NonNull Button measureSwitchSteps, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.measureDetailsSwitch = measureDetailsSwitch;
    this.measureStepListView = measureStepListView;
    this.measureSwitchCommon = measureSwitchCommon;
    this.measureSwitchSteps = measureSwitchSteps;
    this.pager = pager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMeasureDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMeasureDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the returned view is always the layout root and not
    // parent.
    View root = inflater.inflate(R.layout.activity_create_measure_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMeasureDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any missing-id check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Ids are checked in field order; on the first null, id still holds that id and control
      // jumps past the return to the throw.
      id = R.id.measure_details_switch;
      LinearLayout measureDetailsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (measureDetailsSwitch == null) {
        break missingId;
      }

      id = R.id.measureStepListView;
      ListView measureStepListView = ViewBindings.findChildViewById(rootView, id);
      if (measureStepListView == null) {
        break missingId;
      }

      id = R.id.measureSwitchCommon;
      Button measureSwitchCommon = ViewBindings.findChildViewById(rootView, id);
      if (measureSwitchCommon == null) {
        break missingId;
      }

      id = R.id.measureSwitchSteps;
      Button measureSwitchSteps = ViewBindings.findChildViewById(rootView, id);
      if (measureSwitchSteps == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityCreateMeasureDetailsBinding((DrawerLayout) rootView, drawerLayout,
          measureDetailsSwitch, measureStepListView, measureSwitchCommon, measureSwitchSteps, pager);
    }
    // Builds the exception message from the resource name of the id left in id, for example
    // measureStepListView when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
