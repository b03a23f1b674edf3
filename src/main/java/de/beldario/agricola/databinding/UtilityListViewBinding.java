/*
 * Gives list screens typed access to the children of the RelativeLayout inflated from
 * utility_list_view. Both inflate overloads end in bind, which finds all four children by id in a
 * fixed order and builds the binding only when each one is found. Otherwise it turns the id of the
 * first missing child into its resource name and throws a NullPointerException with it, so a
 * partly bound object never exists.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.view.BeldarioMaxHeightScrollView;

/**
 * Binds utility_list_view: a ChipGroup, a BeldarioMaxHeightScrollView, the filterfooter text
 * field and the RecyclerView.
 */
public final class UtilityListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final BeldarioMaxHeightScrollView chipGroupScroller;

  @NonNull
  public final EditText filterfooter;

  @NonNull
  public final RecyclerView utilityRecyclerView;

  private UtilityListViewBinding(@NonNull RelativeLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull BeldarioMaxHeightScrollView chipGroupScroller, @NonNull EditText filterfooter,
      @NonNull RecyclerView utilityRecyclerView) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.chipGroupScroller = chipGroupScroller;
    this.filterfooter = filterfooter;
    this.utilityRecyclerView = utilityRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilityListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilityListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to compute layout params for the root; the addView below attaches it,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.utility_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilityListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still names the child that
      // was missing; chipGroup is checked first, so a layout lacking all four reports chipGroup.
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipGroupScroller;
      BeldarioMaxHeightScrollView chipGroupScroller = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupScroller == null) {
        break missingId;
      }

      id = R.id.filterfooter;
      EditText filterfooter = ViewBindings.findChildViewById(rootView, id);
      if (filterfooter == null) {
        break missingId;
      }

      id = R.id.utilityRecyclerView;
      RecyclerView utilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (utilityRecyclerView == null) {
        break missingId;
      }

      return new UtilityListViewBinding((RelativeLayout) rootView, chipGroup, chipGroupScroller,
          filterfooter, utilityRecyclerView);
    }
    // getResourceName turns the int id into a name such as package:id/filterfooter for the
    // message; an id unknown to these resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
