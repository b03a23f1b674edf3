/*
 * Wraps a row inflated from agent_comment_row, whose RelativeLayout root holds an EditText with id
 * agent_comment and a TextView with id agent_name. The one-argument inflate delegates to the
 * three-argument one with no parent. That method inflates detached, optionally appends the row to
 * the parent, and then hands the root to bind. bind resolves both children in that order before
 * constructing the binding.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class AgentCommentRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText agentComment;

  @NonNull
  public final TextView agentName;

  private AgentCommentRowBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText agentComment, @NonNull TextView agentName) {
    this.rootView = rootView;
    this.agentComment = agentComment;
    this.agentName = agentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgentCommentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgentCommentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agent_comment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgentCommentRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so if both views are absent the message names agent_comment, the
    // first one checked.
    missingId: {
      id = R.id.agent_comment;
      EditText agentComment = ViewBindings.findChildViewById(rootView, id);
      if (agentComment == null) {
        break missingId;
      }

      id = R.id.agent_name;
      TextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if bind is given a root that is not a
      // RelativeLayout.
      return new AgentCommentRowBinding((RelativeLayout) rootView, agentComment, agentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
