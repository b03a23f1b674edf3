/*
 * Gives typed access to the two TextViews of the agent list row layout, a LinearLayout, so callers
 * avoid repeated ID lookups. Both inflate overloads build the view tree and pass it to bind, which
 * finds each child and only then constructs the holder.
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

public final class ListviewAgentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agentName;

  @NonNull
  public final TextView approvalNumber;

  private ListviewAgentRowBinding(@NonNull LinearLayout rootView, @NonNull TextView agentName,
      @NonNull TextView approvalNumber) {
    this.rootView = rootView;
    this.agentName = agentName;
    this.approvalNumber = approvalNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewAgentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewAgentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row root rather than the parent.
    // A true attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.listview_agent_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewAgentRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.agent_name;
      TextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

      id = R.id.approval_number;
      TextView approvalNumber = ViewBindings.findChildViewById(rootView, id);
      if (approvalNumber == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ListviewAgentRowBinding((LinearLayout) rootView, agentName, approvalNumber);
    }
    // id still holds the ID assigned just before the failed lookup, so if agent_name is present
    // but approval_number is not, the message names approval_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
