/*
 * Binds the edit_planning_activity layout, whose root must be a RelativeLayout, to typed fields;
 * its only required child is one RecyclerView. Both inflate overloads funnel into bind, which
 * either returns a complete binding or throws a NullPointerException naming the missing id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class EditPlanningActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView utilitiesRecyclerView;

  private EditPlanningActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView utilitiesRecyclerView) {
    this.rootView = rootView;
    this.utilitiesRecyclerView = utilitiesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPlanningActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and without any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPlanningActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching later through addView keeps root the layout itself;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.edit_planning_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPlanningActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.utilitiesRecyclerView;
      // With a single required child, a null here is the only route to the throw below.
      RecyclerView utilitiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (utilitiesRecyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new EditPlanningActivityBinding((RelativeLayout) rootView, utilitiesRecyclerView);
    }
    // getResourceName turns the numeric id into its full resource name so the exception text says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
