/*
 * Inflates or wraps a layout whose root is a DrawerLayout, and exposes typed references to that
 * root and to its one EditText. Both inflate overloads end in bind. bind finds the text field
 * under the root and only then calls the private constructor, so every field of a built binding is
 * non-null.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityMeasureCommentBinding implements ViewBinding {
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final EditText measureComment;

  private ActivityMeasureCommentBinding(
      @NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
      @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      @NonNull EditText measureComment) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.measureComment = measureComment;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; passing parent only shapes the root's layout
    // params. The addView below attaches it once when asked, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_measure_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to DrawerLayout before the lookup, so a root of another class fails with
   * ClassCastException before any missing-view check runs.
   */
  @NonNull
  public static ActivityMeasureCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.measure_comment;
      EditText measureComment = ViewBindings.findChildViewById(rootView, id);
      if (measureComment == null) {
        break missingId;
      }

      return new ActivityMeasureCommentBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          drawerLayout, measureComment);
    }
    // Turns the int id of the failed lookup into its qualified resource name, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
