/*
 * Binds the snap_button_fragment layout: a RelativeLayout root holding burger, footer, mainButton,
 * modul and textView. inflate creates the tree and passes it to bind. bind resolves the five views
 * in that order, and the first one that is absent ends the lookup with a NullPointerException
 * naming its id. The returned holder is immutable, and every field refers to a view inside the
 * bound tree.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.action.SnapMasterButton;

public final class SnapButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView burger;

  @NonNull
  public final Toolbar footer;

  /**
   * Typed as the project's SnapMasterButton, so the view under mainButton must be that class or a
   * subclass.
   */
  @NonNull
  public final SnapMasterButton mainButton;

  @NonNull
  public final TextView modul;

  @NonNull
  public final TextView textView;

  /**
   * Private; bind is the only caller, and it calls only after every lookup has succeeded.
   */
  private SnapButtonFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView burger,
      @NonNull Toolbar footer, @NonNull SnapMasterButton mainButton, @NonNull TextView modul,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.burger = burger;
    this.footer = footer;
    this.mainButton = mainButton;
    this.modul = modul;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapButtonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapButtonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment happens only below. Passing attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.snap_button_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapButtonFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.burger;
      TextView burger = ViewBindings.findChildViewById(rootView, id);
      if (burger == null) {
        break missingId;
      }

      id = R.id.footer;
      Toolbar footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.mainButton;
      // The generic result is cast to SnapMasterButton on assignment. A view of another class
      // under this id throws ClassCastException rather than the missing-id error.
      SnapMasterButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.modul;
      TextView modul = ViewBindings.findChildViewById(rootView, id);
      if (modul == null) {
        break missingId;
      }

      // textView is checked last, so it is reported only when the four earlier views were all
      // found.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new SnapButtonFragmentBinding((RelativeLayout) rootView, burger, footer, mainButton,
          modul, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
