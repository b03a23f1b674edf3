/*
 * Binds the cultivation-planning layout, a RelativeLayout root holding a pager, a switch container
 * and two switch buttons, to typed fields. inflate creates the view tree and passes the root to
 * bind, which resolves the four ids in order and constructs the binding only if all are found.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.beldario.agricola.R;

public final class ActivityCultivationPlanningBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout when constructing, so another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager cultivationPlanningPager;

  @NonNull
  public final LinearLayout cultivationPlanningSwitch;

  @NonNull
  public final Button planningSwitchAbsolute;

  @NonNull
  public final Button planningSwitchRelative;

  private ActivityCultivationPlanningBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager cultivationPlanningPager,
      @NonNull LinearLayout cultivationPlanningSwitch, @NonNull Button planningSwitchAbsolute,
      @NonNull Button planningSwitchRelative) {
    this.rootView = rootView;
    this.cultivationPlanningPager = cultivationPlanningPager;
    this.cultivationPlanningSwitch = cultivationPlanningSwitch;
    this.planningSwitchAbsolute = planningSwitchAbsolute;
    this.planningSwitchRelative = planningSwitchRelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCultivationPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCultivationPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attachment happens below so that
    // bind still sees the layout root.
    View root = inflater.inflate(R.layout.activity_cultivation_planning, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCultivationPlanningBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id set to that view's id; for instance, if
    // planningSwitchAbsolute is missing, the pager and the switch were found, and the message
    // names planningSwitchAbsolute.
    missingId: {
      id = R.id.cultivation_planning_pager;
      ViewPager cultivationPlanningPager = ViewBindings.findChildViewById(rootView, id);
      if (cultivationPlanningPager == null) {
        break missingId;
      }

      id = R.id.cultivation_planning_switch;
      LinearLayout cultivationPlanningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cultivationPlanningSwitch == null) {
        break missingId;
      }

      id = R.id.planningSwitchAbsolute;
      Button planningSwitchAbsolute = ViewBindings.findChildViewById(rootView, id);
      if (planningSwitchAbsolute == null) {
        break missingId;
      }

      id = R.id.planningSwitchRelative;
      Button planningSwitchRelative = ViewBindings.findChildViewById(rootView, id);
      if (planningSwitchRelative == null) {
        break missingId;
      }

      // Only reached when all four views exist, so every field is non-null.
      return new ActivityCultivationPlanningBinding((RelativeLayout) rootView,
          cultivationPlanningPager, cultivationPlanningSwitch, planningSwitchAbsolute,
          planningSwitchRelative);
    }
    // getResourceName converts the id left by the failed lookup into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
