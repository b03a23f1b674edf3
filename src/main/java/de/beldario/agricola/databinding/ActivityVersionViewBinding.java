/*
 * Holds typed references to the views of the activity_version_view layout: a DrawerLayout root, a
 * TextView with id supportTV and a WebView with id version_web_view. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required child and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always has every
 * field set.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityVersionViewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child by
   * id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView supportTV;

  @NonNull
  public final WebView versionWebView;

  private ActivityVersionViewBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView supportTV,
      @NonNull WebView versionWebView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.supportTV = supportTV;
    this.versionWebView = versionWebView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout parameters for it, and attaching is
    // left to the next step. parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_version_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.supportTV;
      TextView supportTV = ViewBindings.findChildViewById(rootView, id);
      if (supportTV == null) {
        break missingId;
      }

      id = R.id.version_web_view;
      WebView versionWebView = ViewBindings.findChildViewById(rootView, id);
      if (versionWebView == null) {
        break missingId;
      }

      return new ActivityVersionViewBinding((DrawerLayout) rootView, drawerLayout, supportTV,
          versionWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
