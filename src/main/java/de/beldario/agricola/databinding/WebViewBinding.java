/*
 * Binds the web_view layout, a DrawerLayout root holding the WebView with id impressum_web_view,
 * to final fields. bind is reached from both inflate overloads; it takes the root as drawerLayout,
 * looks up only the WebView, and throws a NullPointerException naming that id if it is absent.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final WebView impressumWebView;

  private WebViewBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull WebView impressumWebView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.impressumWebView = impressumWebView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached; attaching is done by
    // hand, so a true attachToParent with a null parent fails.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drawerLayout is the root itself, so it and getRoot() are the same object; a root that is
      // not a DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.impressum_web_view;
      WebView impressumWebView = ViewBindings.findChildViewById(rootView, id);
      if (impressumWebView == null) {
        break missingId;
      }

      return new WebViewBinding((DrawerLayout) rootView, drawerLayout, impressumWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
