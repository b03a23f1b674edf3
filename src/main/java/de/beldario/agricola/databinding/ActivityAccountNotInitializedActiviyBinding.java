/*
 * Wraps the inflated account-not-initialized layout and exposes its fourteen required child views
 * as typed final fields. The inflate methods build the view tree from the layout resource and pass
 * its root to bind. bind looks up each id in turn and either constructs the binding or throws,
 * naming the first missing id. Callers use getRoot as the content view and reach child views
 * through the fields, so every field is non-null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

/**
 * Instances come only from bind, since the constructor is private; the class holds no state beyond
 * the view references.
 */
public final class ActivityAccountNotInitializedActiviyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextView bullet3;

  @NonNull
  public final TextView bullet4;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  @NonNull
  public final TextView info3;

  @NonNull
  public final TextView link;

  @NonNull
  public final ConstraintLayout offer;

  @NonNull
  public final TextView offerCosts;

  @NonNull
  public final TextView offerInfo;

  @NonNull
  public final TextView offerTitle;

  private ActivityAccountNotInitializedActiviyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accept, @NonNull TextView bullet1, @NonNull TextView bullet2,
      @NonNull TextView bullet3, @NonNull TextView bullet4, @NonNull RelativeLayout header,
      @NonNull TextView info1, @NonNull TextView info2, @NonNull TextView info3,
      @NonNull TextView link, @NonNull ConstraintLayout offer, @NonNull TextView offerCosts,
      @NonNull TextView offerInfo, @NonNull TextView offerTitle) {
    this.rootView = rootView;
    this.accept = accept;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.header = header;
    this.info1 = info1;
    this.info2 = info2;
    this.info3 = info3;
    this.link = link;
    this.offer = offer;
    this.offerCosts = offerCosts;
    this.offerInfo = offerInfo;
    this.offerTitle = offerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountNotInitializedActiviyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountNotInitializedActiviyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attachment is done separately below
    // so that the view passed to bind is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_account_not_initialized_activiy, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountNotInitializedActiviyBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each lookup breaks out of this block on the first null and skips the rest; for example, if
    // bullet_3 is absent, accept, bullet_1 and bullet_2 are found, id is left as R.id.bullet_3,
    // and the exception reports that name.
    missingId: {
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.bullet_1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet_2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet_3;
      TextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet_4;
      TextView bullet4 = ViewBindings.findChildViewById(rootView, id);
      if (bullet4 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info3;
      TextView info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.offer;
      ConstraintLayout offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.offer_costs;
      TextView offerCosts = ViewBindings.findChildViewById(rootView, id);
      if (offerCosts == null) {
        break missingId;
      }

      id = R.id.offer_info;
      TextView offerInfo = ViewBindings.findChildViewById(rootView, id);
      if (offerInfo == null) {
        break missingId;
      }

      id = R.id.offer_title;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new ActivityAccountNotInitializedActiviyBinding((ConstraintLayout) rootView, accept,
          bullet1, bullet2, bullet3, bullet4, header, info1, info2, info3, link, offer, offerCosts,
          offerInfo, offerTitle);
    }
    // Turns the numeric id into its resource name for the message; getResourceName itself throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
