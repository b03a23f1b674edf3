/*
 * Binds a number-entry dialog layout with a RelativeLayout root: an EditText for the amount, ten
 * digit keys, comma, delete and ok keys inside a grid, an input line, and a unit area made of a
 * label, an input container and a RecyclerView of units. inflate builds the layout and always ends
 * in bind. bind resolves nineteen required children one after another in a fixed order and stops
 * at the first absent one, throwing with its resource name. All views are kept in public final
 * fields that are set once in the private constructor.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.beldario.agricola.R;

public final class NumberInputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The text field that shows the number being entered; it is found by the id amount.
   */
  @NonNull
  public final EditText amount;

  /**
   * The comma key is a RelativeLayout container, not a Button.
   */
  @NonNull
  public final RelativeLayout comma;

  /**
   * The delete key is an ImageView, looked up by the id delete.
   */
  @NonNull
  public final ImageView delete;

  /**
   * The GridLayout that holds the keypad; the keys are looked up directly under rootView, not
   * through this grid.
   */
  @NonNull
  public final GridLayout grid;

  /**
   * input0 to input9 are bound from the underscored ids input_0 to input_9, one RelativeLayout key
   * for each digit.
   */
  @NonNull
  public final RelativeLayout input0;

  @NonNull
  public final RelativeLayout input1;

  @NonNull
  public final RelativeLayout input2;

  @NonNull
  public final RelativeLayout input3;

  @NonNull
  public final RelativeLayout input4;

  @NonNull
  public final RelativeLayout input5;

  @NonNull
  public final RelativeLayout input6;

  @NonNull
  public final RelativeLayout input7;

  @NonNull
  public final RelativeLayout input8;

  @NonNull
  public final RelativeLayout input9;

  /**
   * Bound from the id input_line.
   */
  @NonNull
  public final LinearLayout inputLine;

  /**
   * The ok key is a RelativeLayout here, even though the same id name R.id.ok is a Button in the
   * permission dialog bindings.
   */
  @NonNull
  public final RelativeLayout ok;

  /**
   * unitInput and unitLabel come from the underscored ids unit_input and unit_label.
   */
  @NonNull
  public final RelativeLayout unitInput;

  @NonNull
  public final TextView unitLabel;

  /**
   * A RecyclerView of units, bound from the camel-case id unitsGrid.
   */
  @NonNull
  public final RecyclerView unitsGrid;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share the
   * RelativeLayout type, so swapping two of them would still compile but would bind the wrong
   * keys.
   */
  private NumberInputDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText amount,
      @NonNull RelativeLayout comma, @NonNull ImageView delete, @NonNull GridLayout grid,
      @NonNull RelativeLayout input0, @NonNull RelativeLayout input1,
      @NonNull RelativeLayout input2, @NonNull RelativeLayout input3,
      @NonNull RelativeLayout input4, @NonNull RelativeLayout input5,
      @NonNull RelativeLayout input6, @NonNull RelativeLayout input7,
      @NonNull RelativeLayout input8, @NonNull RelativeLayout input9,
      @NonNull LinearLayout inputLine, @NonNull RelativeLayout ok,
      @NonNull RelativeLayout unitInput, @NonNull TextView unitLabel,
      @NonNull RecyclerView unitsGrid) {
    this.rootView = rootView;
    this.amount = amount;
    this.comma = comma;
    this.delete = delete;
    this.grid = grid;
    this.input0 = input0;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.input6 = input6;
    this.input7 = input7;
    this.input8 = input8;
    this.input9 = input9;
    this.inputLine = inputLine;
    this.ok = ok;
    this.unitInput = unitInput;
    this.unitLabel = unitLabel;
    this.unitsGrid = unitsGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the dialog without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the dialog's own root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.number_input_dialog, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberInputDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The nineteen lookups run in field order, and each one sets id first. For example, if
      // input_3 and input_7 are both missing, the loop breaks at input_3 and only input_3 is
      // named.
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.comma;
      RelativeLayout comma = ViewBindings.findChildViewById(rootView, id);
      if (comma == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.input_0;
      // If a view with this id exists but is not a RelativeLayout, the assignment throws
      // ClassCastException instead of breaking out.
      RelativeLayout input0 = ViewBindings.findChildViewById(rootView, id);
      if (input0 == null) {
        break missingId;
      }

      id = R.id.input_1;
      RelativeLayout input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input_2;
      RelativeLayout input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input_3;
      RelativeLayout input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.input_4;
      RelativeLayout input4 = ViewBindings.findChildViewById(rootView, id);
      if (input4 == null) {
        break missingId;
      }

      id = R.id.input_5;
      RelativeLayout input5 = ViewBindings.findChildViewById(rootView, id);
      if (input5 == null) {
        break missingId;
      }

      id = R.id.input_6;
      RelativeLayout input6 = ViewBindings.findChildViewById(rootView, id);
      if (input6 == null) {
        break missingId;
      }

      id = R.id.input_7;
      RelativeLayout input7 = ViewBindings.findChildViewById(rootView, id);
      if (input7 == null) {
        break missingId;
      }

      id = R.id.input_8;
      RelativeLayout input8 = ViewBindings.findChildViewById(rootView, id);
      if (input8 == null) {
        break missingId;
      }

      id = R.id.input_9;
      RelativeLayout input9 = ViewBindings.findChildViewById(rootView, id);
      if (input9 == null) {
        break missingId;
      }

      id = R.id.input_line;
      LinearLayout inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      id = R.id.ok;
      RelativeLayout ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.unit_input;
      RelativeLayout unitInput = ViewBindings.findChildViewById(rootView, id);
      if (unitInput == null) {
        break missingId;
      }

      id = R.id.unit_label;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.unitsGrid;
      // The last lookup; reaching past it means every one of the nineteen children was found.
      RecyclerView unitsGrid = ViewBindings.findChildViewById(rootView, id);
      if (unitsGrid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the dialog root is not a RelativeLayout.
      return new NumberInputDialogBinding((RelativeLayout) rootView, amount, comma, delete, grid,
          input0, input1, input2, input3, input4, input5, input6, input7, input8, input9, inputLine,
          ok, unitInput, unitLabel, unitsGrid);
    }
    // id holds whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
