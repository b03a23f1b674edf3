/*
 * Wraps the harvestyearchhooser layout, which exposes no child views, so the binding holds only
 * its RelativeLayout root. bind performs no id lookups; it only checks the root for null and casts
 * it.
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

public final class HarvestyearchhooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private HarvestyearchhooserBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HarvestyearchhooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvestyearchhooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the layout itself; attaching goes through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.harvestyearchhooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvestyearchhooserBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root would pass the cast unchanged and yield a binding
    // whose getRoot returns null, so it is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout fails here with ClassCastException.
    return new HarvestyearchhooserBinding((RelativeLayout) rootView);
  }
}
