/*
 * Binds the measure layout, a LinearLayout holding eleven TextViews: a name view plus five value
 * views, each paired with a label view, covering agents, fertilizer, machines, operating resource
 * and seed. The inflate overloads create the tree and pass it to bind, which looks up all eleven
 * views in a fixed order and builds the holder only once every one is found, so each public field
 * is non-null for the life of the object.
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

public final class MeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each value field, such as measureAgents, has a matching label field, such as
   * measureAgentsLabel. The two are separate views found by separate IDs.
   */
  @NonNull
  public final TextView measureAgents;

  @NonNull
  public final TextView measureAgentsLabel;

  @NonNull
  public final TextView measureFertilizer;

  @NonNull
  public final TextView measureFertilizerLabel;

  @NonNull
  public final TextView measureMachines;

  @NonNull
  public final TextView measureMachinesLabel;

  @NonNull
  public final TextView measureName;

  @NonNull
  public final TextView measureOperatingResource;

  @NonNull
  public final TextView measureOperatingResourceLabel;

  @NonNull
  public final TextView measureSeed;

  @NonNull
  public final TextView measureSeedLabel;

  private MeasureBinding(@NonNull LinearLayout rootView, @NonNull TextView measureAgents,
      @NonNull TextView measureAgentsLabel, @NonNull TextView measureFertilizer,
      @NonNull TextView measureFertilizerLabel, @NonNull TextView measureMachines,
      @NonNull TextView measureMachinesLabel, @NonNull TextView measureName,
      @NonNull TextView measureOperatingResource, @NonNull TextView measureOperatingResourceLabel,
      @NonNull TextView measureSeed, @NonNull TextView measureSeedLabel) {
    this.rootView = rootView;
    this.measureAgents = measureAgents;
    this.measureAgentsLabel = measureAgentsLabel;
    this.measureFertilizer = measureFertilizer;
    this.measureFertilizerLabel = measureFertilizerLabel;
    this.measureMachines = measureMachines;
    this.measureMachinesLabel = measureMachinesLabel;
    this.measureName = measureName;
    this.measureOperatingResource = measureOperatingResource;
    this.measureOperatingResourceLabel = measureOperatingResourceLabel;
    this.measureSeed = measureSeed;
    this.measureSeedLabel = measureSeedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is available here, so the root's XML layout params are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred to addView below so that the returned root is the measure layout
    // itself and not parent. A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    // The checks run in the order agents, agents label, fertilizer, fertilizer label, machines,
    // machines label, name, operating resource, its label, seed, seed label. The first missing
    // view in this order is the only one reported.
    missingId: {
      id = R.id.measure_agents;
      TextView measureAgents = ViewBindings.findChildViewById(rootView, id);
      if (measureAgents == null) {
        break missingId;
      }

      id = R.id.measure_agents_label;
      TextView measureAgentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureAgentsLabel == null) {
        break missingId;
      }

      id = R.id.measure_fertilizer;
      TextView measureFertilizer = ViewBindings.findChildViewById(rootView, id);
      if (measureFertilizer == null) {
        break missingId;
      }

      id = R.id.measure_fertilizer_label;
      TextView measureFertilizerLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureFertilizerLabel == null) {
        break missingId;
      }

      id = R.id.measure_machines;
      TextView measureMachines = ViewBindings.findChildViewById(rootView, id);
      if (measureMachines == null) {
        break missingId;
      }

      id = R.id.measure_machines_label;
      TextView measureMachinesLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureMachinesLabel == null) {
        break missingId;
      }

      id = R.id.measure_name;
      TextView measureName = ViewBindings.findChildViewById(rootView, id);
      if (measureName == null) {
        break missingId;
      }

      id = R.id.measure_operating_resource;
      TextView measureOperatingResource = ViewBindings.findChildViewById(rootView, id);
      if (measureOperatingResource == null) {
        break missingId;
      }

      id = R.id.measure_operating_resource_label;
      TextView measureOperatingResourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureOperatingResourceLabel == null) {
        break missingId;
      }

      // For example, if measure_seed and measure_seed_label are both absent, the block breaks here
      // with id set to measure_seed, and measure_seed_label is never looked up.
      id = R.id.measure_seed;
      TextView measureSeed = ViewBindings.findChildViewById(rootView, id);
      if (measureSeed == null) {
        break missingId;
      }

      id = R.id.measure_seed_label;
      TextView measureSeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureSeedLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException, even
      // though all eleven lookups succeeded.
      return new MeasureBinding((LinearLayout) rootView, measureAgents, measureAgentsLabel,
          measureFertilizer, measureFertilizerLabel, measureMachines, measureMachinesLabel,
          measureName, measureOperatingResource, measureOperatingResourceLabel, measureSeed,
          measureSeedLabel);
    }
    // The thrown message carries the full resource name, such as one ending in id/measure_seed, so
    // a layout edit that renames or removes a view is reported by name on the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
