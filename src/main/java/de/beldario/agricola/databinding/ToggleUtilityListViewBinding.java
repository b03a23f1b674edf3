/*
 * Wraps the RelativeLayout inflated from toggle_utility_list_view and exposes its CheckBox,
 * EditText, TagContainerLayout and RecyclerView as final fields, so callers need not look them up
 * again. Both inflate overloads end in bind, which finds each child by id and builds the object
 * only when all four are present. If any child is missing, it throws a NullPointerException naming
 * the missing id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import de.beldario.agricola.R;

public final class ToggleUtilityListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox compatiblilityFilter;

  @NonNull
  public final EditText filterfooter;

  @NonNull
  public final TagContainerLayout tagLayout;

  @NonNull
  public final RecyclerView utilityRecyclerView;

  private ToggleUtilityListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox compatiblilityFilter, @NonNull EditText filterfooter,
      @NonNull TagContainerLayout tagLayout, @NonNull RecyclerView utilityRecyclerView) {
    this.rootView = rootView;
    this.compatiblilityFilter = compatiblilityFilter;
    this.filterfooter = filterfooter;
    this.tagLayout = tagLayout;
    this.utilityRecyclerView = utilityRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleUtilityListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleUtilityListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is left to the
    // next step, so with attachToParent true the parent must be non-null, and the root is added
    // once.
    View root = inflater.inflate(R.layout.toggle_utility_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleUtilityListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first missing child; the order of the checks decides which name is reported when
    // several are absent.
    missingId: {
      id = R.id.compatiblility_filter;
      CheckBox compatiblilityFilter = ViewBindings.findChildViewById(rootView, id);
      if (compatiblilityFilter == null) {
        break missingId;
      }

      id = R.id.filterfooter;
      EditText filterfooter = ViewBindings.findChildViewById(rootView, id);
      if (filterfooter == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      TagContainerLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.utilityRecyclerView;
      RecyclerView utilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (utilityRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ToggleUtilityListViewBinding((RelativeLayout) rootView, compatiblilityFilter,
          filterfooter, tagLayout, utilityRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
