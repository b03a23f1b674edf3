/*
 * Binds the log_bak layout, a ConstraintLayout root holding a button, a text view and a VideoView,
 * into final fields. Both inflate overloads end in bind, which checks the three children in the
 * order button, text, video and builds the holder only when all are found.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class LogBakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button loginMainButton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final VideoView videoView;

  private LogBakBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginMainButton,
      @NonNull TextView textView2, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.loginMainButton = loginMainButton;
    this.textView2 = textView2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogBakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the code below so that root is the layout itself. Asking the inflater
    // to attach would return parent instead.
    View root = inflater.inflate(R.layout.log_bak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogBakBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    // Each lookup writes its ID to id before searching, which is what lets the code after this
    // block name the absent view.
    missingId: {
      id = R.id.loginMainButton;
      Button loginMainButton = ViewBindings.findChildViewById(rootView, id);
      if (loginMainButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // A root element other than a ConstraintLayout fails here with ClassCastException, even
      // though all three lookups succeeded.
      return new LogBakBinding((ConstraintLayout) rootView, loginMainButton, textView2, videoView);
    }
    // For example, if only videoView is absent, the first two checks pass and id is videoView when
    // the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
