/*
 * Binds the snap_icon_navigation_fragment layout, the largest of these bindings. Under a
 * RelativeLayout root it resolves eleven views: burger, footer, leftIcon, leftIconLabel,
 * linearLayout2, linearLayout4, mainButton, modul, startTrackingButton, stopTrackingButton and
 * textView. inflate builds the tree from the resource and passes the root to bind. bind checks the
 * views one by one in that order, and the first absent id ends binding with a NullPointerException
 * naming it. A returned binding therefore holds every view, each cast to its declared type.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.action.SnapMasterButton;

public final class SnapIconNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView burger;

  @NonNull
  public final Toolbar footer;

  /**
   * Declared as a TextView; if the view under leftIcon is of another type, bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView leftIcon;

  @NonNull
  public final TextView leftIconLabel;

  /**
   * Both LinearLayout fields must be LinearLayouts in the layout; a different container type under
   * either id fails the implicit cast in bind.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Must be a SnapMasterButton instance, the same requirement the other snap bindings place on
   * mainButton.
   */
  @NonNull
  public final SnapMasterButton mainButton;

  @NonNull
  public final TextView modul;

  /**
   * The start and stop tracking views are two separate required TextViews; bind fails if either is
   * missing.
   */
  @NonNull
  public final TextView startTrackingButton;

  @NonNull
  public final TextView stopTrackingButton;

  @NonNull
  public final TextView textView;

  /**
   * Private; bind is the only caller, and it passes the eleven views in this parameter order.
   */
  private SnapIconNavigationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView burger, @NonNull Toolbar footer, @NonNull TextView leftIcon,
      @NonNull TextView leftIconLabel, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout4, @NonNull SnapMasterButton mainButton,
      @NonNull TextView modul, @NonNull TextView startTrackingButton,
      @NonNull TextView stopTrackingButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.burger = burger;
    this.footer = footer;
    this.leftIcon = leftIcon;
    this.leftIconLabel = leftIconLabel;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.mainButton = mainButton;
    this.modul = modul;
    this.startTrackingButton = startTrackingButton;
    this.stopTrackingButton = stopTrackingButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapIconNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapIconNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment happens only below. That branch throws at
    // addView when parent is null.
    View root = inflater.inflate(R.layout.snap_icon_navigation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapIconNavigationFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order sets the reported id. For example, if leftIcon and textView are both
      // missing, leftIcon is third and textView eleventh, so the error names leftIcon.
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

      id = R.id.leftIcon;
      TextView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftIconLabel;
      TextView leftIconLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftIconLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // The assignment casts the found view to LinearLayout; a view of another type with this id
      // throws ClassCastException here.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mainButton;
      SnapMasterButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.modul;
      TextView modul = ViewBindings.findChildViewById(rootView, id);
      if (modul == null) {
        break missingId;
      }

      // Reaching this step means the first eight views were found; only startTrackingButton,
      // stopTrackingButton and textView remain unchecked.
      id = R.id.startTrackingButton;
      TextView startTrackingButton = ViewBindings.findChildViewById(rootView, id);
      if (startTrackingButton == null) {
        break missingId;
      }

      id = R.id.stopTrackingButton;
      TextView stopTrackingButton = ViewBindings.findChildViewById(rootView, id);
      if (stopTrackingButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new SnapIconNavigationFragmentBinding((RelativeLayout) rootView, burger, footer,
          leftIcon, leftIconLabel, linearLayout2, linearLayout4, mainButton, modul,
          startTrackingButton, stopTrackingButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
