/*
 * Wraps the content_impressum_view layout, which exposes only its ConstraintLayout root and no
 * child views by id. Both inflate methods end in bind, which needs no lookups and just checks and
 * casts the root.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.beldario.agricola.R;

public final class ContentImpressumViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentImpressumViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentImpressumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentImpressumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_impressum_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentImpressumViewBinding bind(@NonNull View rootView) {
    // With no children to search, this explicit check is the only place a null root is reported,
    // and the message is the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentImpressumViewBinding((ConstraintLayout) rootView);
  }
}
