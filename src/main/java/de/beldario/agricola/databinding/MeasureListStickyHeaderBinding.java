/*
 * Wraps the measure_list_sticky_header layout: a RelativeLayout root holding one text view,
 * headerName. bind finds that text view or throws with its resource name. The inflate overloads
 * only create the tree and delegate to bind.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class MeasureListStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerName;

  private MeasureListStickyHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerName) {
    this.rootView = rootView;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureListStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureListStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. attachToParent adds the root by hand, so it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.measure_list_sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureListStickyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // headerName is the only required child. If it is absent, the block exits at once and id
      // still holds R.id.headerName for the message below.
      id = R.id.headerName;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      return new MeasureListStickyHeaderBinding((RelativeLayout) rootView, headerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
