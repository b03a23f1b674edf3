/*
 * Binds the login layout to typed fields for its info text, footer, main button, logo, progress
 * indicator, settings button, video view and web view. inflate creates the tree from the layout
 * resource and hands the root to bind, which checks the eight ids in a fixed order. Either all are
 * found and a binding is returned with every field non-null, or a NullPointerException names the
 * first id that is absent.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.beldario.agricola.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind; loginFooter is a separate ConstraintLayout
   * found by id inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ConstraintLayout loginFooter;

  @NonNull
  public final Button loginMainButton;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final WebView webView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoText,
      @NonNull ConstraintLayout loginFooter, @NonNull Button loginMainButton,
      @NonNull ImageView logoView, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ImageButton settingsButton, @NonNull VideoView videoView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.loginFooter = loginFooter;
    this.loginMainButton = loginMainButton;
    this.logoView = logoView;
    this.progressIndicator = progressIndicator;
    this.settingsButton = settingsButton;
    this.videoView = videoView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, even when a parent is given for
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // The order of checks decides which id is reported: if both videoView and webView are
      // missing, videoView is checked first, so the message names videoView.
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.loginFooter;
      ConstraintLayout loginFooter = ViewBindings.findChildViewById(rootView, id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.loginMainButton;
      Button loginMainButton = ViewBindings.findChildViewById(rootView, id);
      if (loginMainButton == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, infoText, loginFooter,
          loginMainButton, logoView, progressIndicator, settingsButton, videoView, webView);
    }
    // getResourceName turns the leftover id into its resource name; it throws
    // Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
