/*
 * Wraps the cultivation_list_view layout, whose only exposed view is its root, so the binding has
 * no child lookups and cannot fail for a missing ID.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.beldario.agricola.R;

public final class CultivationListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CultivationListViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CultivationListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CultivationListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by addView rather than through the inflater, so that bind gets the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.cultivation_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CultivationListViewBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException that names rootView. A root of any type
    // other than RelativeLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CultivationListViewBinding((RelativeLayout) rootView);
  }
}
