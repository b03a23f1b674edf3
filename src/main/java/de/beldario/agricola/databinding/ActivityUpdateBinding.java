/*
 * Binds a RelativeLayout-rooted layout that holds a TextView and two Buttons. bind resolves the
 * ids in the order editText, update_cancel, update_update, overwriting one id variable each time.
 * The first missing view is therefore the one named in the NullPointerException. With all three
 * present, bind casts the root and returns the binding.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView, so the lookup in bind also accepts an EditText or any other TextView subclass
   * at this id.
   */
  @NonNull
  public final TextView editText;

  /**
   * Both Buttons come from ids with underscores, so a missing one is reported under the
   * underscored resource name rather than the field name.
   */
  @NonNull
  public final Button updateCancel;

  @NonNull
  public final Button updateUpdate;

  private ActivityUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView editText,
      @NonNull Button updateCancel, @NonNull Button updateUpdate) {
    this.rootView = rootView;
    this.editText = editText;
    this.updateCancel = updateCancel;
    this.updateUpdate = updateUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    // The inflater was asked not to attach, so the root is added here once; a true flag needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.update_cancel;
      Button updateCancel = ViewBindings.findChildViewById(rootView, id);
      if (updateCancel == null) {
        break missingId;
      }

      id = R.id.update_update;
      Button updateUpdate = ViewBindings.findChildViewById(rootView, id);
      if (updateUpdate == null) {
        break missingId;
      }

      // The root cast runs after all three lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child exists.
      return new ActivityUpdateBinding((RelativeLayout) rootView, editText, updateCancel,
          updateUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
