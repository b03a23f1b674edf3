/*
 * Binds the legal layout, a LinearLayout root with three text views, to typed fields. inflate
 * builds the tree and passes the root to bind. bind resolves navigate_datenschutz, navigate_eula
 * and navigate_impressum in that order and either constructs the binding or throws, naming the
 * first missing id.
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

public final class ActivityLegalBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navigateDatenschutz;

  @NonNull
  public final TextView navigateEula;

  @NonNull
  public final TextView navigateImpressum;

  private ActivityLegalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navigateDatenschutz, @NonNull TextView navigateEula,
      @NonNull TextView navigateImpressum) {
    this.rootView = rootView;
    this.navigateDatenschutz = navigateDatenschutz;
    this.navigateEula = navigateEula;
    this.navigateImpressum = navigateImpressum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves the block with id still set; if only navigate_eula
    // is absent, the message names navigate_eula.
    missingId: {
      id = R.id.navigate_datenschutz;
      TextView navigateDatenschutz = ViewBindings.findChildViewById(rootView, id);
      if (navigateDatenschutz == null) {
        break missingId;
      }

      id = R.id.navigate_eula;
      TextView navigateEula = ViewBindings.findChildViewById(rootView, id);
      if (navigateEula == null) {
        break missingId;
      }

      id = R.id.navigate_impressum;
      TextView navigateImpressum = ViewBindings.findChildViewById(rootView, id);
      if (navigateImpressum == null) {
        break missingId;
      }

      return new ActivityLegalBinding((LinearLayout) rootView, navigateDatenschutz, navigateEula,
          navigateImpressum);
    }
    // Resolves the leftover id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
