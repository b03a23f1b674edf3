/*
 * Binds a layout whose RelativeLayout root holds one TextView, versiontext. Inflation through
 * either overload ends in bind, which finds that TextView. bind throws a NullPointerException
 * naming its id when it is absent, and otherwise returns a binding whose two fields are both
 * non-null.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView, so any subclass of TextView under that id passes the cast in bind.
   */
  @NonNull
  public final TextView versiontext;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView versiontext) {
    this.rootView = rootView;
    this.versiontext = versiontext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.versiontext;
      TextView versiontext = ViewBindings.findChildViewById(rootView, id);
      if (versiontext == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root of another class fails here with
      // ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, versiontext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
