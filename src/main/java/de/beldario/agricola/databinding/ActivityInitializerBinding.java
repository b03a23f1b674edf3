/*
 * Binds the initializer layout, a RelativeLayout root with one circular progress indicator, to
 * typed fields. bind takes the root itself as activityInitializer and looks up only the indicator
 * by id, throwing if it is missing.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.beldario.agricola.R;

public final class ActivityInitializerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final RelativeLayout activityInitializer;

  @NonNull
  public final CircularProgressIndicator rotateloading;

  private ActivityInitializerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityInitializer,
      @NonNull CircularProgressIndicator rotateloading) {
    this.rootView = rootView;
    this.activityInitializer = activityInitializer;
    this.rotateloading = rotateloading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitializerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitializerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below so that bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_initializer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitializerBinding bind(@NonNull View rootView) {
    // The cast is outside the labelled block, so a root that is not a RelativeLayout fails with
    // ClassCastException before the indicator lookup.
    RelativeLayout activityInitializer = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.rotateloading;
      CircularProgressIndicator rotateloading = ViewBindings.findChildViewById(rootView, id);
      // With a single lookup, a break always means rotateloading is missing, and the message names
      // it.
      if (rotateloading == null) {
        break missingId;
      }

      return new ActivityInitializerBinding((RelativeLayout) rootView, activityInitializer,
          rotateloading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
