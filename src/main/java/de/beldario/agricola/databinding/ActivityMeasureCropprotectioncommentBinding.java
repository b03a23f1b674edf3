/*
 * Gives typed access to a drawer-rooted layout and the RecyclerView inside it. Either inflate
 * overload ends in bind, which finds the RecyclerView by id. If it is absent, bind throws a
 * NullPointerException naming that id. Otherwise it builds a binding whose rootView and
 * drawerLayout fields hold the same view.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityMeasureCropprotectioncommentBinding implements ViewBinding {
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  /**
   * Declared as RecyclerView, so the generic lookup in bind casts on assignment, and a view of
   * another class under that id throws ClassCastException.
   */
  @NonNull
  public final RecyclerView agentCommentsRecyclerView;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  private ActivityMeasureCropprotectioncommentBinding(
      @NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
      @NonNull RecyclerView agentCommentsRecyclerView,
      @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.agentCommentsRecyclerView = agentCommentsRecyclerView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureCropprotectioncommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller places the returned root wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureCropprotectioncommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measure_cropprotectioncomment, parent, false);
    // Attaching is done here rather than by the inflater, so the root is added exactly once; a
    // true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureCropprotectioncommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.agent_comments_recycler_view;
      RecyclerView agentCommentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (agentCommentsRecyclerView == null) {
        break missingId;
      }

      // The cast comes only after the lookup succeeds, so a missing RecyclerView is reported
      // before a root of the wrong class would fail with ClassCastException.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

      return new ActivityMeasureCropprotectioncommentBinding(
          (androidx.drawerlayout.widget.DrawerLayout) rootView, agentCommentsRecyclerView,
          drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
