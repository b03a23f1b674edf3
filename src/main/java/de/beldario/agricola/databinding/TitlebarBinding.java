/*
 * Binds the titlebar layout, whose root is a Toolbar. bind finds the subtitle and title text views
 * inside it and exposes the root twice, as getRoot and as header. inflate builds the tree from the
 * resource and delegates to bind. A missing text view stops binding with a NullPointerException
 * naming its id.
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

public final class TitlebarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView commonToolbarSubtitle;

  @NonNull
  public final TextView commonToolbarTitle;

  /**
   * Holds the root Toolbar itself, not a child. No lookup is made for it, so it is never the
   * reported missing id.
   */
  @NonNull
  public final Toolbar header;

  /**
   * Private; bind passes the root cast to Toolbar both as rootView and as header.
   */
  private TitlebarBinding(@NonNull Toolbar rootView, @NonNull TextView commonToolbarSubtitle,
      @NonNull TextView commonToolbarTitle, @NonNull Toolbar header) {
    this.rootView = rootView;
    this.commonToolbarSubtitle = commonToolbarSubtitle;
    this.commonToolbarTitle = commonToolbarTitle;
    this.header = header;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached toolbar; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment happens only below. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      // The subtitle is checked before the title, so if both are absent the error names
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

      // Cast, not searched for. A root that is not a Toolbar throws ClassCastException here rather
      // than the missing-id error.
      Toolbar header = (Toolbar) rootView;

      return new TitlebarBinding((Toolbar) rootView, commonToolbarSubtitle, commonToolbarTitle, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
