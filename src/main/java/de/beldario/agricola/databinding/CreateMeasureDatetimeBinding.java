/*
 * Provides typed fields for every identified view of the create_measure_datetime layout. Its
 * DrawerLayout root holds three Buttons (finished, inProgress, planned), several TextViews, two
 * layout containers, and two SingleDateAndTimePicker widgets with ids measureStartPicker and
 * measureEndPicker. Callers get an instance from either inflate method or from bind on an existing
 * root. bind resolves twelve children in a fixed sequence and stops at the first absent one,
 * throwing a NullPointerException with that id's resource name, so no partially filled binding is
 * ever returned.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import de.beldario.agricola.R;

public final class CreateMeasureDatetimeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout dateInputLayout;

  @NonNull
  public final TextView dateLabel;

  /**
   * Not a looked-up child: bind fills it by casting the root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView durationHours;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final Button finished;

  @NonNull
  public final Button inProgress;

  @NonNull
  public final RelativeLayout measureDurationLayout;

  @NonNull
  public final TextView measureDurationLayoutLabel;

  @NonNull
  public final SingleDateAndTimePicker measureEndPicker;

  @NonNull
  public final SingleDateAndTimePicker measureStartPicker;

  @NonNull
  public final Button planned;

  @NonNull
  public final TextView status;

  private CreateMeasureDatetimeBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout dateInputLayout, @NonNull TextView dateLabel,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView durationHours,
      @NonNull TextView durationLabel, @NonNull Button finished, @NonNull Button inProgress,
      @NonNull RelativeLayout measureDurationLayout,
      @NonNull TextView measureDurationLayoutLabel,
      @NonNull SingleDateAndTimePicker measureEndPicker,
      @NonNull SingleDateAndTimePicker measureStartPicker, @NonNull Button planned,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.dateInputLayout = dateInputLayout;
    this.dateLabel = dateLabel;
    this.drawerLayout = drawerLayout;
    this.durationHours = durationHours;
    this.durationLabel = durationLabel;
    this.finished = finished;
    this.inProgress = inProgress;
    this.measureDurationLayout = measureDurationLayout;
    this.measureDurationLayoutLabel = measureDurationLayoutLabel;
    this.measureEndPicker = measureEndPicker;
    this.measureStartPicker = measureStartPicker;
    this.planned = planned;
    this.status = status;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateMeasureDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no container layout parameters and is not attached
    // anywhere; placing it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateMeasureDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only informs layout parameters. Attachment, if any,
    // happens through addView, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.create_measure_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateMeasureDatetimeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups follow this exact order, which decides the error message. If both finished and
    // planned are missing, the exception names finished, because it is checked first and the break
    // skips the rest.
    missingId: {
      id = R.id.dateInputLayout;
      LinearLayout dateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateInputLayout == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type surfaces only after
      // dateInputLayout and date_label have been found. An earlier missing child is reported as a
      // missing view instead.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.durationHours;
      TextView durationHours = ViewBindings.findChildViewById(rootView, id);
      if (durationHours == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.finished;
      Button finished = ViewBindings.findChildViewById(rootView, id);
      if (finished == null) {
        break missingId;
      }

      id = R.id.inProgress;
      Button inProgress = ViewBindings.findChildViewById(rootView, id);
      if (inProgress == null) {
        break missingId;
      }

      id = R.id.measureDurationLayout;
      RelativeLayout measureDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureDurationLayout == null) {
        break missingId;
      }

      id = R.id.measureDurationLayoutLabel;
      TextView measureDurationLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureDurationLayoutLabel == null) {
        break missingId;
      }

      // The lookup result is assigned straight to the picker type, so a view under this id must be
      // a SingleDateAndTimePicker.
      id = R.id.measureEndPicker;
      SingleDateAndTimePicker measureEndPicker = ViewBindings.findChildViewById(rootView, id);
      if (measureEndPicker == null) {
        break missingId;
      }

      id = R.id.measureStartPicker;
      SingleDateAndTimePicker measureStartPicker = ViewBindings.findChildViewById(rootView, id);
      if (measureStartPicker == null) {
        break missingId;
      }

      id = R.id.planned;
      Button planned = ViewBindings.findChildViewById(rootView, id);
      if (planned == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through drawerLayout, so both fields
      // hold the same DrawerLayout.
      return new CreateMeasureDatetimeBinding((DrawerLayout) rootView, dateInputLayout, dateLabel,
          drawerLayout, durationHours, durationLabel, finished, inProgress, measureDurationLayout,
          measureDurationLayoutLabel, measureEndPicker, measureStartPicker, planned, status);
    }
    // id still holds the value set just before the failing lookup, which getResourceName turns
    // into a readable name such as one ending in id/status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
