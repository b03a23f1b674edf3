/*
 * Binds the select_cultivations_grid_view layout, which has a LinearLayout root and one required
 * text view, cultivation_name. inflate creates the view tree and hands it to bind. bind either
 * returns a holder with that text view or throws a NullPointerException that names the missing id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class SelectCultivationsGridViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cultivationName;

  /**
   * Private, so the only way to get a binding is through bind, after cultivationName has been
   * found.
   */
  private SelectCultivationsGridViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cultivationName) {
    this.rootView = rootView;
    this.cultivationName = cultivationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCultivationsGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not in any
    // hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCultivationsGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below. Asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_cultivations_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCultivationsGridViewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cultivation_name;
      // With a single required view, this lookup alone decides whether bind returns or throws.
      TextView cultivationName = ViewBindings.findChildViewById(rootView, id);
      if (cultivationName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new SelectCultivationsGridViewBinding((LinearLayout) rootView, cultivationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
