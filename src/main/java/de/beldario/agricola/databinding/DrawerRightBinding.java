/*
 * Holds typed references to the views of the drawer_right layout, so callers reach each view
 * through a field instead of looking it up by id. Both inflate overloads end in bind, and callers
 * with an already inflated root can call bind directly. bind resolves eight child views in a fixed
 * order and builds the instance only when all eight are present. Otherwise it throws, naming the
 * first missing id. Every field is final and set once in the private constructor, so a binding
 * always reflects the single view tree it was built from.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class DrawerRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout drawerRightLayout;

  @NonNull
  public final LinearLayout firstrow;

  @NonNull
  public final ImageView iklemmbrettButton;

  @NonNull
  public final TextView iklemmbrettText;

  @NonNull
  public final ImageView imgHeaderBg;

  @NonNull
  public final TextView moduleheader;

  @NonNull
  public final ListView rightDrawer;

  @NonNull
  public final TextView versionnumber;

  @NonNull
  public final TextView viewContainerRight;

  private DrawerRightBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout drawerRightLayout, @NonNull LinearLayout firstrow,
      @NonNull ImageView iklemmbrettButton, @NonNull TextView iklemmbrettText,
      @NonNull ImageView imgHeaderBg, @NonNull TextView moduleheader,
      @NonNull ListView rightDrawer, @NonNull TextView versionnumber,
      @NonNull TextView viewContainerRight) {
    this.rootView = rootView;
    this.drawerRightLayout = drawerRightLayout;
    this.firstrow = firstrow;
    this.iklemmbrettButton = iklemmbrettButton;
    this.iklemmbrettText = iklemmbrettText;
    this.imgHeaderBg = imgHeaderBg;
    this.moduleheader = moduleheader;
    this.rightDrawer = rightDrawer;
    this.versionnumber = versionnumber;
    this.viewContainerRight = viewContainerRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout gets no layout params from a container and stays
    // detached until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which
    // bind needs for its cast, while the parent still supplies layout params; when attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.drawer_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerRightBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root must be a RelativeLayout; any other root type fails here with a
      // ClassCastException before any child lookup runs.
      RelativeLayout drawerRightLayout = (RelativeLayout) rootView;

      id = R.id.firstrow;
      // findChildViewById yields null when no view below the root carries the id, which sends
      // control to the error path after the block.
      LinearLayout firstrow = ViewBindings.findChildViewById(rootView, id);
      if (firstrow == null) {
        break missingId;
      }

      id = R.id.iklemmbrettButton;
      ImageView iklemmbrettButton = ViewBindings.findChildViewById(rootView, id);
      if (iklemmbrettButton == null) {
        break missingId;
      }

      id = R.id.iklemmbrettText;
      TextView iklemmbrettText = ViewBindings.findChildViewById(rootView, id);
      if (iklemmbrettText == null) {
        break missingId;
      }

      id = R.id.img_header_bg;
      ImageView imgHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderBg == null) {
        break missingId;
      }

      id = R.id.moduleheader;
      TextView moduleheader = ViewBindings.findChildViewById(rootView, id);
      if (moduleheader == null) {
        break missingId;
      }

      id = R.id.right_drawer;
      ListView rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.versionnumber;
      TextView versionnumber = ViewBindings.findChildViewById(rootView, id);
      if (versionnumber == null) {
        break missingId;
      }

      id = R.id.view_container_right;
      TextView viewContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerRight == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so the new binding never holds a null
      // field.
      return new DrawerRightBinding((RelativeLayout) rootView, drawerRightLayout, firstrow,
          iklemmbrettButton, iklemmbrettText, imgHeaderBg, moduleheader, rightDrawer, versionnumber,
          viewContainerRight);
    }
    // id still holds the failed lookup's id; for example, if firstrow through imgHeaderBg were
    // found, it is R.id.moduleheader, and getResourceName turns it into the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
