/*
 * Binds the toggletitlebar layout, whose root is a Toolbar, to typed fields for its title and
 * subtitle TextViews. The inflate overloads hand the inflated root to bind, which looks up both
 * TextViews and throws a NullPointerException naming the first one not found.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ToggletitlebarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView commonToolbarSubtitle;

  @NonNull
  public final TextView commonToolbarTitle;

  @NonNull
  public final Toolbar toggleheader;

  private ToggletitlebarBinding(@NonNull Toolbar rootView,
      @NonNull TextView commonToolbarSubtitle, @NonNull TextView commonToolbarTitle,
      @NonNull Toolbar toggleheader) {
    this.rootView = rootView;
    this.commonToolbarSubtitle = commonToolbarSubtitle;
    this.commonToolbarTitle = commonToolbarTitle;
    this.toggleheader = toggleheader;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggletitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggletitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout params; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.toggletitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggletitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The subtitle is checked before the title, so when both are missing the error names
      // common_toolbar_subtitle.
      id = R.id.common_toolbar_subtitle;
      TextView commonToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.common_toolbar_title;
      TextView commonToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarTitle == null) {
        break missingId;
      }

      // toggleheader is not searched for: it is the root itself, so toggleheader and getRoot()
      // return the same Toolbar, and a root of another type throws ClassCastException.
      Toolbar toggleheader = (Toolbar) rootView;

      return new ToggletitlebarBinding((Toolbar) rootView, commonToolbarSubtitle, commonToolbarTitle,
          toggleheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
