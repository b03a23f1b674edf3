/*
 * Binds the cultivation_planning_fragment layout, whose root is a ScrollView and whose single
 * required child is the cultivatenResources LinearLayout. inflate creates the tree and delegates
 * to bind, which finds the child by ID and throws if it is absent. A returned binding therefore
 * always has both references set.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class CultivationPlanningFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cultivatenResources;

  private CultivationPlanningFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout cultivatenResources) {
    this.rootView = rootView;
    this.cultivatenResources = cultivatenResources;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationPlanningFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationPlanningFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cultivation_planning_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationPlanningFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // The break skips the return and leaves id set to R.id.cultivatenResources, which the code
    // after the block turns into a readable resource name for the exception.
    missingId: {
      id = R.id.cultivatenResources;
      LinearLayout cultivatenResources = ViewBindings.findChildViewById(rootView, id);
      if (cultivatenResources == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a ScrollView.
      return new CultivationPlanningFragmentBinding((ScrollView) rootView, cultivatenResources);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
