/*
 * Binds the measure_tyemplate_selection_fragment layout: a RelativeLayout root with one
 * RecyclerView. inflate builds the tree and passes the root to bind. bind returns an instance only
 * if the RecyclerView is found and throws a NullPointerException naming its id otherwise.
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

public final class MeasureTyemplateSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView templateRecyclerView;

  private MeasureTyemplateSelectionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView templateRecyclerView) {
    this.rootView = rootView;
    this.templateRecyclerView = templateRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureTyemplateSelectionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root whose layout_ attributes get no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureTyemplateSelectionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measure_tyemplate_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureTyemplateSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is the only required child. A null result exits the block immediately,
      // leaving R.id.templateRecyclerView in id.
      id = R.id.templateRecyclerView;
      RecyclerView templateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (templateRecyclerView == null) {
        break missingId;
      }

      return new MeasureTyemplateSelectionFragmentBinding((RelativeLayout) rootView,
          templateRecyclerView);
    }
    // Reached only when the RecyclerView is absent, so the message always names
    // R.id.templateRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
