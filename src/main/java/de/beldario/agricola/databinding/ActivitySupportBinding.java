/*
 * Binds a LinearLayout-rooted layout holding 25 child views (23 TextViews, one Button and one
 * EditText), with one field per view. bind looks each id up in a fixed order, with the field names
 * sorted alphabetically, and reuses a single id variable. The first lookup that returns null jumps
 * past all later ones to the throw, so the message names only that id. Only when all 25 are found
 * is the root cast and the private constructor called, so any binding that exists has every field
 * set.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

/**
 * All fields are final and are set once by the constructor, so a binding's view references never
 * change after bind returns.
 */
public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextView field accepts any TextView subclass found at its id. A view of an unrelated
   * class throws ClassCastException during bind, because the generic lookup casts on assignment.
   */
  @NonNull
  public final TextView appinfoBuildTV;

  @NonNull
  public final TextView appinfoTVdesc;

  @NonNull
  public final TextView appinfoVariantTV;

  @NonNull
  public final TextView appinfoVersionTV;

  @NonNull
  public final TextView companydatarevisionCeresTV;

  @NonNull
  public final TextView companydatarevisionLocalTV;

  @NonNull
  public final TextView companydatarevisionTVdesc;

  @NonNull
  public final TextView deviceIdTV;

  @NonNull
  public final TextView deviceIdTVdesc;

  /**
   * The only Button here. Its id is email_prepare, the one id in this class whose spelling differs
   * from its field name.
   */
  @NonNull
  public final Button emailPrepare;

  /**
   * Fields hold views only; the binding sets no text and no listeners on them.
   */
  @NonNull
  public final TextView lastsyncFailTV;

  @NonNull
  public final TextView lastsyncFailTVdesc;

  @NonNull
  public final TextView lastsyncSuccessTV;

  @NonNull
  public final TextView lastsyncSuccessTVdesc;

  @NonNull
  public final TextView lastsyncTV;

  @NonNull
  public final TextView lastsyncTVdesc;

  /**
   * The only EditText field. EditText extends TextView, so a plain TextView placed at this id
   * fails the cast in bind.
   */
  @NonNull
  public final EditText problembeschreibungET;

  @NonNull
  public final TextView problembeschreibungTV;

  @NonNull
  public final TextView systemdatarevisionCeresTV;

  @NonNull
  public final TextView systemdatarevisionLocalTV;

  @NonNull
  public final TextView systemdatarevisionTVdesc;

  @NonNull
  public final TextView usernameTV;

  @NonNull
  public final TextView usernameTVdesc;

  @NonNull
  public final TextView userpartitionTV;

  @NonNull
  public final TextView userpartitionTVdesc;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind, and
   * because most parameters share the TextView type, a swapped pair would still compile and bind
   * the wrong views.
   */
  private ActivitySupportBinding(@NonNull LinearLayout rootView, @NonNull TextView appinfoBuildTV,
      @NonNull TextView appinfoTVdesc, @NonNull TextView appinfoVariantTV,
      @NonNull TextView appinfoVersionTV, @NonNull TextView companydatarevisionCeresTV,
      @NonNull TextView companydatarevisionLocalTV, @NonNull TextView companydatarevisionTVdesc,
      @NonNull TextView deviceIdTV, @NonNull TextView deviceIdTVdesc, @NonNull Button emailPrepare,
      @NonNull TextView lastsyncFailTV, @NonNull TextView lastsyncFailTVdesc,
      @NonNull TextView lastsyncSuccessTV, @NonNull TextView lastsyncSuccessTVdesc,
      @NonNull TextView lastsyncTV, @NonNull TextView lastsyncTVdesc,
      @NonNull EditText problembeschreibungET, @NonNull TextView problembeschreibungTV,
      @NonNull TextView systemdatarevisionCeresTV, @NonNull TextView systemdatarevisionLocalTV,
      @NonNull TextView systemdatarevisionTVdesc, @NonNull TextView usernameTV,
      @NonNull TextView usernameTVdesc, @NonNull TextView userpartitionTV,
      @NonNull TextView userpartitionTVdesc) {
    this.rootView = rootView;
    this.appinfoBuildTV = appinfoBuildTV;
    this.appinfoTVdesc = appinfoTVdesc;
    this.appinfoVariantTV = appinfoVariantTV;
    this.appinfoVersionTV = appinfoVersionTV;
    this.companydatarevisionCeresTV = companydatarevisionCeresTV;
    this.companydatarevisionLocalTV = companydatarevisionLocalTV;
    this.companydatarevisionTVdesc = companydatarevisionTVdesc;
    this.deviceIdTV = deviceIdTV;
    this.deviceIdTVdesc = deviceIdTVdesc;
    this.emailPrepare = emailPrepare;
    this.lastsyncFailTV = lastsyncFailTV;
    this.lastsyncFailTVdesc = lastsyncFailTVdesc;
    this.lastsyncSuccessTV = lastsyncSuccessTV;
    this.lastsyncSuccessTVdesc = lastsyncSuccessTVdesc;
    this.lastsyncTV = lastsyncTV;
    this.lastsyncTVdesc = lastsyncTVdesc;
    this.problembeschreibungET = problembeschreibungET;
    this.problembeschreibungTV = problembeschreibungTV;
    this.systemdatarevisionCeresTV = systemdatarevisionCeresTV;
    this.systemdatarevisionLocalTV = systemdatarevisionLocalTV;
    this.systemdatarevisionTVdesc = systemdatarevisionTVdesc;
    this.usernameTV = usernameTV;
    this.usernameTVdesc = usernameTVdesc;
    this.userpartitionTV = userpartitionTV;
    this.userpartitionTVdesc = userpartitionTVdesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so it happens at most once; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from any source, whether from an inflate overload or a view tree inflated
   * elsewhere. On success it performs 25 lookups, and it stops at the first miss.
   */
  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Example of the order: if deviceIdTV and usernameTV are both missing, deviceIdTV is checked
      // first, so the message names deviceIdTV and usernameTV is never looked up.
      id = R.id.appinfoBuildTV;
      TextView appinfoBuildTV = ViewBindings.findChildViewById(rootView, id);
      if (appinfoBuildTV == null) {
        break missingId;
      }

      id = R.id.appinfoTVdesc;
      TextView appinfoTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (appinfoTVdesc == null) {
        break missingId;
      }

      id = R.id.appinfoVariantTV;
      TextView appinfoVariantTV = ViewBindings.findChildViewById(rootView, id);
      if (appinfoVariantTV == null) {
        break missingId;
      }

      id = R.id.appinfoVersionTV;
      TextView appinfoVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (appinfoVersionTV == null) {
        break missingId;
      }

      id = R.id.companydatarevisionCeresTV;
      TextView companydatarevisionCeresTV = ViewBindings.findChildViewById(rootView, id);
      if (companydatarevisionCeresTV == null) {
        break missingId;
      }

      id = R.id.companydatarevisionLocalTV;
      TextView companydatarevisionLocalTV = ViewBindings.findChildViewById(rootView, id);
      if (companydatarevisionLocalTV == null) {
        break missingId;
      }

      id = R.id.companydatarevisionTVdesc;
      TextView companydatarevisionTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (companydatarevisionTVdesc == null) {
        break missingId;
      }

      id = R.id.deviceIdTV;
      TextView deviceIdTV = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTV == null) {
        break missingId;
      }

      id = R.id.deviceIdTVdesc;
      TextView deviceIdTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTVdesc == null) {
        break missingId;
      }

      // The resource id is email_prepare while the field is emailPrepare, so an error raised here
      // shows the underscored name.
      id = R.id.email_prepare;
      Button emailPrepare = ViewBindings.findChildViewById(rootView, id);
      if (emailPrepare == null) {
        break missingId;
      }

      id = R.id.lastsyncFailTV;
      TextView lastsyncFailTV = ViewBindings.findChildViewById(rootView, id);
      if (lastsyncFailTV == null) {
        break missingId;
      }

      id = R.id.lastsyncFailTVdesc;
      TextView lastsyncFailTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (lastsyncFailTVdesc == null) {
        break missingId;
      }

      id = R.id.lastsyncSuccessTV;
      TextView lastsyncSuccessTV = ViewBindings.findChildViewById(rootView, id);
      if (lastsyncSuccessTV == null) {
        break missingId;
      }

      id = R.id.lastsyncSuccessTVdesc;
      TextView lastsyncSuccessTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (lastsyncSuccessTVdesc == null) {
        break missingId;
      }

      id = R.id.lastsyncTV;
      TextView lastsyncTV = ViewBindings.findChildViewById(rootView, id);
      if (lastsyncTV == null) {
        break missingId;
      }

      id = R.id.lastsyncTVdesc;
      TextView lastsyncTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (lastsyncTVdesc == null) {
        break missingId;
      }

      // Declared as EditText, unlike the TextView lookups around it, so this assignment demands
      // the narrower class.
      id = R.id.problembeschreibungET;
      EditText problembeschreibungET = ViewBindings.findChildViewById(rootView, id);
      if (problembeschreibungET == null) {
        break missingId;
      }

      id = R.id.problembeschreibungTV;
      TextView problembeschreibungTV = ViewBindings.findChildViewById(rootView, id);
      if (problembeschreibungTV == null) {
        break missingId;
      }

      id = R.id.systemdatarevisionCeresTV;
      TextView systemdatarevisionCeresTV = ViewBindings.findChildViewById(rootView, id);
      if (systemdatarevisionCeresTV == null) {
        break missingId;
      }

      id = R.id.systemdatarevisionLocalTV;
      TextView systemdatarevisionLocalTV = ViewBindings.findChildViewById(rootView, id);
      if (systemdatarevisionLocalTV == null) {
        break missingId;
      }

      id = R.id.systemdatarevisionTVdesc;
      TextView systemdatarevisionTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (systemdatarevisionTVdesc == null) {
        break missingId;
      }

      id = R.id.usernameTV;
      TextView usernameTV = ViewBindings.findChildViewById(rootView, id);
      if (usernameTV == null) {
        break missingId;
      }

      id = R.id.usernameTVdesc;
      TextView usernameTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (usernameTVdesc == null) {
        break missingId;
      }

      id = R.id.userpartitionTV;
      TextView userpartitionTV = ViewBindings.findChildViewById(rootView, id);
      if (userpartitionTV == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 25 ids resolved.
      id = R.id.userpartitionTVdesc;
      TextView userpartitionTVdesc = ViewBindings.findChildViewById(rootView, id);
      if (userpartitionTVdesc == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every lookup, so a root of another class fails
      // with ClassCastException even when all children were found. The arguments follow the
      // constructor parameters one for one.
      return new ActivitySupportBinding((LinearLayout) rootView, appinfoBuildTV, appinfoTVdesc,
          appinfoVariantTV, appinfoVersionTV, companydatarevisionCeresTV, companydatarevisionLocalTV,
          companydatarevisionTVdesc, deviceIdTV, deviceIdTVdesc, emailPrepare, lastsyncFailTV,
          lastsyncFailTVdesc, lastsyncSuccessTV, lastsyncSuccessTVdesc, lastsyncTV, lastsyncTVdesc,
          problembeschreibungET, problembeschreibungTV, systemdatarevisionCeresTV,
          systemdatarevisionLocalTV, systemdatarevisionTVdesc, usernameTV, usernameTVdesc,
          userpartitionTV, userpartitionTVdesc);
    }
    // getResourceName expands the saved int id into its full resource name, which is joined onto
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
