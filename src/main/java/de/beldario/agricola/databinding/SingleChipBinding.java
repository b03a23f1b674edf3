/*
 * Wraps the single_chip layout, whose root view is itself a Chip. bind does no child lookup: it
 * casts the root and exposes it both through getRoot and through the chip field.
 */
package de.beldario.agricola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import de.beldario.agricola.R;

public final class SingleChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one root.
   */
  @NonNull
  public final Chip chip;

  private SingleChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChipBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A root that is not a Chip fails with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Chip chip = (Chip) rootView;

    return new SingleChipBinding((Chip) rootView, chip);
  }
}
