/*
 * Binds a placeholder layout that exposes only its LinearLayout root and no child views. inflate
 * builds the layout, optionally adds it to parent, and returns the result of bind, which only
 * checks for null and casts.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.beldario.agricola.R;

public final class PlaceholderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the LinearLayout itself; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.placeholder_fragment, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderFragmentBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; without it a null root
    // would be wrapped silently, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new PlaceholderFragmentBinding((LinearLayout) rootView);
  }
}
