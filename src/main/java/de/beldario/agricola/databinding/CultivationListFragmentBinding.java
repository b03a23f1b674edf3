/*
 * Holds typed references to the views of the cultivation_list_fragment layout, so callers need no
 * findViewById calls or casts. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up ten required child views by ID in a fixed order and fails on the first one
 * that is absent. Every view field is final and set once in the private constructor, so a binding
 * always refers to one view tree.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class CultivationListFragmentBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind casts it to RelativeLayout, so a root
   * of a different type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cultivationFrameLayout;

  @NonNull
  public final SwipeRefreshLayout cultivationSwipeRefreshLayout;

  @NonNull
  public final RecyclerView cultivationsListView;

  @NonNull
  public final SearchView filterfooter;

  @NonNull
  public final RelativeLayout searchHeader;

  @NonNull
  public final TextView sortCrop;

  @NonNull
  public final TextView sortDistance;

  @NonNull
  public final TextView sortName;

  @NonNull
  public final TextView sortNummer;

  @NonNull
  public final LinearLayout sortOptions;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; this is what
   * keeps the NonNull fields non-null.
   */
  private CultivationListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cultivationFrameLayout,
      @NonNull SwipeRefreshLayout cultivationSwipeRefreshLayout,
      @NonNull RecyclerView cultivationsListView, @NonNull SearchView filterfooter,
      @NonNull RelativeLayout searchHeader, @NonNull TextView sortCrop,
      @NonNull TextView sortDistance, @NonNull TextView sortName, @NonNull TextView sortNummer,
      @NonNull LinearLayout sortOptions) {
    this.rootView = rootView;
    this.cultivationFrameLayout = cultivationFrameLayout;
    this.cultivationSwipeRefreshLayout = cultivationSwipeRefreshLayout;
    this.cultivationsListView = cultivationsListView;
    this.filterfooter = filterfooter;
    this.searchHeader = searchHeader;
    this.sortCrop = sortCrop;
    this.sortDistance = sortDistance;
    this.sortName = sortName;
    this.sortNummer = sortNummer;
    this.sortOptions = sortOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by addView below so that bind
    // receives the layout root itself, rather than the parent the inflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.cultivation_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationListFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // Labelled block: each break jumps past the return to the error path, so reaching the code
    // after the block means a lookup failed. For example, if sortDistance is absent, id still
    // holds R.id.sortDistance when the break runs and that name is reported. The sortName,
    // sortNummer and sortOptions checks never run.
    missingId: {
      id = R.id.cultivationFrameLayout;
      // findChildViewById returns null rather than throwing when no descendant has this ID, which
      // is why every lookup is followed by a null check.
      FrameLayout cultivationFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cultivationFrameLayout == null) {
        break missingId;
      }

      id = R.id.cultivationSwipeRefreshLayout;
      SwipeRefreshLayout cultivationSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (cultivationSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.cultivationsListView;
      RecyclerView cultivationsListView = ViewBindings.findChildViewById(rootView, id);
      if (cultivationsListView == null) {
        break missingId;
      }

      id = R.id.filterfooter;
      SearchView filterfooter = ViewBindings.findChildViewById(rootView, id);
      if (filterfooter == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      RelativeLayout searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.sortCrop;
      TextView sortCrop = ViewBindings.findChildViewById(rootView, id);
      if (sortCrop == null) {
        break missingId;
      }

      id = R.id.sortDistance;
      TextView sortDistance = ViewBindings.findChildViewById(rootView, id);
      if (sortDistance == null) {
        break missingId;
      }

      id = R.id.sortName;
      TextView sortName = ViewBindings.findChildViewById(rootView, id);
      if (sortName == null) {
        break missingId;
      }

      id = R.id.sortNummer;
      TextView sortNummer = ViewBindings.findChildViewById(rootView, id);
      if (sortNummer == null) {
        break missingId;
      }

      id = R.id.sortOptions;
      LinearLayout sortOptions = ViewBindings.findChildViewById(rootView, id);
      if (sortOptions == null) {
        break missingId;
      }

      return new CultivationListFragmentBinding((RelativeLayout) rootView, cultivationFrameLayout,
          cultivationSwipeRefreshLayout, cultivationsListView, filterfooter, searchHeader, sortCrop,
          sortDistance, sortName, sortNummer, sortOptions);
    }
    // Turns the numeric ID into its resource name so the message names the view; only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
