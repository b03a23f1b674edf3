/*
 * Binds the listrow_template layout: a LinearLayout root with a CheckedTextView, measureSuperType,
 * and a TextView, templateName. The inflate overloads build the row and call bind. bind looks up
 * measureSuperType before templateName and throws naming the first one missing, so a returned
 * binding holds both views.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ListrowTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView measureSuperType;

  @NonNull
  public final TextView templateName;

  private ListrowTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView measureSuperType, @NonNull TextView templateName) {
    this.rootView = rootView;
    this.measureSuperType = measureSuperType;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the row itself for the cast in bind; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.listrow_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowTemplateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.measureSuperType;
      // Checked first, so if both children are absent the exception names measureSuperType.
      CheckedTextView measureSuperType = ViewBindings.findChildViewById(rootView, id);
      if (measureSuperType == null) {
        break missingId;
      }

      id = R.id.templateName;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout.
      return new ListrowTemplateBinding((LinearLayout) rootView, measureSuperType, templateName);
    }
    // id holds whichever lookup failed, and getResourceName expands it into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
