/*
 * Binds the company_chooser_dialog layout, a ConstraintLayout holding two Buttons with ids
 * company_aag and company_next and a TextView with id label. Both inflate methods lead to bind,
 * which searches for the three children one after another. It constructs the binding only once all
 * three are found, and otherwise throws a NullPointerException built from the resource name of the
 * missing id.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class CompanyChooserDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button companyAag;

  @NonNull
  public final Button companyNext;

  @NonNull
  public final TextView label;

  private CompanyChooserDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button companyAag, @NonNull Button companyNext, @NonNull TextView label) {
    this.rootView = rootView;
    this.companyAag = companyAag;
    this.companyNext = companyNext;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters,
    // while the addView call below stays the only place the dialog view is attached.
    View root = inflater.inflate(R.layout.company_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyChooserDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // For example, with label absent the exception text ends in a name of the form
    // package:id/label.
    missingId: {
      id = R.id.company_aag;
      Button companyAag = ViewBindings.findChildViewById(rootView, id);
      if (companyAag == null) {
        break missingId;
      }

      id = R.id.company_next;
      Button companyNext = ViewBindings.findChildViewById(rootView, id);
      if (companyNext == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CompanyChooserDialogBinding((ConstraintLayout) rootView, companyAag, companyNext,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
