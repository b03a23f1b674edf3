/*
 * Binds the create_measure layout, a ScrollView root wrapping a LinearLayout with id
 * measureConfigSections. inflate creates the tree detached, attaches it to the parent when asked,
 * and calls bind. bind finds the single child and fails with a NullPointerException naming
 * measureConfigSections if it is absent.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class CreateMeasureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only child this binding resolves by id; any other view in the layout is reached through
   * getRoot.
   */
  @NonNull
  public final LinearLayout measureConfigSections;

  private CreateMeasureBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout measureConfigSections) {
    this.rootView = rootView;
    this.measureConfigSections = measureConfigSections;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateMeasureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.measureConfigSections;
      LinearLayout measureConfigSections = ViewBindings.findChildViewById(rootView, id);
      if (measureConfigSections == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds, so a missing child is reported
      // before a wrong root type would be.
      return new CreateMeasureBinding((ScrollView) rootView, measureConfigSections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
