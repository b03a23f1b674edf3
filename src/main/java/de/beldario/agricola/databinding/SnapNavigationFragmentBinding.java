/*
 * Binds the snap_navigation_fragment layout, which has a RelativeLayout root. bind resolves eight
 * views in a fixed order: burger, the three context buttons (center, left, right), footer,
 * mainButton, modul and textView. The first one it cannot find stops binding with a
 * NullPointerException naming that id. inflate builds the tree from the resource and delegates to
 * bind, so both routes go through the same checks. The returned holder is immutable.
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
import de.beldario.agricola.custom.action.SnapButton;
import de.beldario.agricola.custom.action.SnapMasterButton;

public final class SnapNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView burger;

  /**
   * The three context buttons are all typed as SnapButton, so each must be that class or a
   * subclass, separate from the SnapMasterButton under mainButton.
   */
  @NonNull
  public final SnapButton contextButtonCenter;

  @NonNull
  public final SnapButton contextButtonLeft;

  @NonNull
  public final SnapButton contextButtonRight;

  @NonNull
  public final Toolbar footer;

  @NonNull
  public final SnapMasterButton mainButton;

  @NonNull
  public final TextView modul;

  @NonNull
  public final TextView textView;

  /**
   * Private; only bind constructs instances, passing the views in this parameter order.
   */
  private SnapNavigationFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView burger,
      @NonNull SnapButton contextButtonCenter, @NonNull SnapButton contextButtonLeft,
      @NonNull SnapButton contextButtonRight, @NonNull Toolbar footer,
      @NonNull SnapMasterButton mainButton, @NonNull TextView modul, @NonNull TextView textView) {
    this.rootView = rootView;
    this.burger = burger;
    this.contextButtonCenter = contextButtonCenter;
    this.contextButtonLeft = contextButtonLeft;
    this.contextButtonRight = contextButtonRight;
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
  public static SnapNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment is decided only below. attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.snap_navigation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapNavigationFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.burger;
      TextView burger = ViewBindings.findChildViewById(rootView, id);
      if (burger == null) {
        break missingId;
      }

      // The context buttons are checked center, then left, then right. If left and right are both
      // missing, the error names contextButtonLeft.
      id = R.id.contextButtonCenter;
      // A view under this id that is not a SnapButton fails the implicit cast with
      // ClassCastException instead of the missing-id error.
      SnapButton contextButtonCenter = ViewBindings.findChildViewById(rootView, id);
      if (contextButtonCenter == null) {
        break missingId;
      }

      id = R.id.contextButtonLeft;
      SnapButton contextButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (contextButtonLeft == null) {
        break missingId;
      }

      id = R.id.contextButtonRight;
      SnapButton contextButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (contextButtonRight == null) {
        break missingId;
      }

      id = R.id.footer;
      Toolbar footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.mainButton;
      // Reaching here means burger, all three context buttons and footer were found. Only
      // mainButton, modul and textView remain.
      SnapMasterButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.modul;
      TextView modul = ViewBindings.findChildViewById(rootView, id);
      if (modul == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws here.
      return new SnapNavigationFragmentBinding((RelativeLayout) rootView, burger, contextButtonCenter,
          contextButtonLeft, contextButtonRight, footer, mainButton, modul, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
