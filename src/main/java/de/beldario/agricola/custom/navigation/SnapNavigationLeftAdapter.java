/*
 * Builds the left drawer: the navigation entries plus a header with farm name, harvest year, last
 * sync time and logged-in user. configure fills the list, loads the header and blocks
 * click-through; update reloads the header each time the drawer opens. While resumed, it observes
 * sync, harvest-year and tracking events on the EventWhiteBoard and refreshes the parts they
 * affect. The harvest year shows as text when there are zero or one options and as a spinner
 * otherwise. A choice in the spinner writes the year through Helper.
 */
package de.beldario.agricola.custom.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.domain.Farm;
import de.beldario.agricola.mvp.cultivation.CultivationsListActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.list.AllMeasuresListActivity;
import de.beldario.agricola.mvp.measure.list.MyTodoListActivity;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.event.IEventObserver;
import de.beldario.agricola.service.tracking.TrackingMaster;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.Privilege;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Navigations Adapter für Linkes Menü
 * 
 */
public class SnapNavigationLeftAdapter extends SnapNavigationAdapter implements IEventObserver {

  /**
   * The harvest year last shown or chosen here; a harvestYearChanged event skips the reload while
   * Helper's year still equals this value.
   */
  private int harvestYearSelection;

  @Inject
  EventWhiteBoard eventWhiteBoard;

  @Inject
  TrackingMaster trackingMaster;

  public SnapNavigationLeftAdapter() {
	  // Injection fills eventWhiteBoard and trackingMaster here; both are null before this call.
	  AgricolaApplication.component().inject(this);
  }

  /* (non-Javadoc)
   * @see de.beldario.agricola.custom.navigation.SnapNavigationAdapter#getAgricolaMenuItems(de.beldario.agricola.custom.navigation.SnapNavigationHelper)
   */
  @Override
  protected List<AgricolaMenuItem> getAgricolaMenuItems(SnapNavigationHelper snapNavigationHelper) {
    // Five entries in display order. The two filter strings become the FILTERMODUS extra of the
    // measure-list entries.
    return Arrays.asList(
            new AgricolaNavigationMenuItem(AgricolaApplication.getContext().getString(R.string.anbauliste), CultivationsListActivity.class, snapNavigationHelper.getActivity(),
                R.layout.menu_item_left),
    		new MeasureListNavigationMenuItem(AgricolaApplication.getContext().getString(R.string.alle_massnahmen), AllMeasuresListActivity.class, snapNavigationHelper.getActivity(), "ALL MEASURES"),
    		new MeasureListNavigationMenuItem(AgricolaApplication.getContext().getString(R.string.meine_todos), MyTodoListActivity.class, snapNavigationHelper.getActivity(), "MY_TODOS"),
    		new AgricolaNavigationMenuItem(AgricolaApplication.getContext().getString(R.string.neuemassnahme), CreateMeasureActivity.class, snapNavigationHelper.getActivity(), R.layout.menu_item_left) {
        @Override
        boolean isVisible() {
          // Hidden in read-only mode; configure drops it before the list is built.
          return !Privilege.Companion.isReadOnly();
        }
      }, new MapNavigationItem(snapNavigationHelper.getActivity())

    );
  }

  @Override
  public void configure(SnapNavigationHelper snapNavigationHelper, int listId, int layoutId) {
    super.configure(snapNavigationHelper, listId, layoutId);
    // Runs after super, including when super returned early because the list view was missing.
    updateData();
    consumeClickEvents();
  }

  void updateData() {
    updateCompanyName();
    reloadHarvestYears();
    showLastSyncTime();
    showLoggedInUser();
  }

  void updateCompanyName() {
    final TextView company = (TextView) getActivity().findViewById(R.id.company);
    List<Farm> farms = Farm.listAll(Farm.class);
    if (farms.size() > 0) {
      String firstFarm = farms.get(0).getName();
      // Prefers the first farm not named SYSTEM and falls back to the first farm. For example,
      // {SYSTEM, A} shows A and {SYSTEM} shows SYSTEM; with no farms the name is blank.
      Optional<Farm> farmToShow = farms.stream().filter(farm -> !farm.getName().equals("SYSTEM")).findFirst();
      company.setText(farmToShow.isPresent() ? farmToShow.get().getName() : firstFarm);
    } else {
      company.setText("");
    }
  }

  private void consumeClickEvents() {
    final RelativeLayout viewContainer = (RelativeLayout) getActivity().findViewById(R.id.view_container);
    // Setting a listener makes the container clickable, so taps on its empty area end here instead
    // of reaching the views behind the drawer.
    viewContainer.setOnClickListener(v -> {
      // consume click events
    });
  }

  private void reloadHarvestYears() {
    final Spinner harvestYearSelect = (Spinner) getActivity().findViewById(R.id.harvestYearSelect);
    final TextView harvestYearText = (TextView) getActivity().findViewById(R.id.harvestYearText);
    configureHarvestYearUI(harvestYearSelect, harvestYearText);
  }

  private void showLastSyncTime() {
    final TextView lastSyncText = (TextView) getActivity().findViewById(R.id.lastSyncText);
    lastSyncText.setText(AgricolaApplication.getContext().getText(R.string.lastsync) + " " + Helper.getLastSync());
  }

  private void showLoggedInUser() {
    String loggedInUser = AgricolaApplication.instance.getProperties().getUser();
    final TextView loggedInUserLabel = (TextView) getActivity().findViewById(R.id.loggedInUser);
    loggedInUserLabel.setText(loggedInUser);
  }

  private void configureHarvestYearUI(Spinner harvestYearSelect, TextView harvestYearText) {
    // The spinner is disabled while tracking is active.
    updateHarvestYearSwitchEnablement();

    List<Integer> options = Helper.getHarvestYearOptions();

    // Sorted ascending in place, so the spinner lists years in order and the indexOf call below
    // matches the displayed position.
    Collections.sort(options);
    // With no options, the text shows Helper's current year; with one option it shows that option.
    if (options.size() < 1) {
      harvestYearSelect.setVisibility(View.GONE);
      harvestYearText.setVisibility(View.VISIBLE);
      harvestYearText.setText(String.valueOf(Helper.getHarvestYear()));
      harvestYearText.setOnClickListener(v -> harvestYearText.setOnClickListener(v2 -> {
        // consume click
      }));
    } else if (options.size() == 1) {
      harvestYearSelect.setVisibility(View.GONE);
      harvestYearText.setVisibility(View.VISIBLE);
      harvestYearText.setText(String.valueOf(options.get(0)));
      harvestYearText.setOnClickListener(v -> harvestYearText.setOnClickListener(v2 -> {
        // consume click
      }));
    } else {
      harvestYearSelect.setVisibility(View.VISIBLE);
      harvestYearText.setVisibility(View.GONE);
      harvestYearSelect.setAdapter(new HarvestYearOptionsAdapter(getActivity(), options));
      // For example, options {7, 3} sort to {3, 7}, and a current year of 7 selects position 1.
      harvestYearSelect.setSelection(options.indexOf(Helper.getHarvestYear()));
      // The listener is attached in a later main-looper message, after setSelection above has run.
      // From then on, each selection writes the year back through updateHarvestYear.
      new Handler(Looper.getMainLooper())
          .post(() -> harvestYearSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
              Integer selectedOption = (Integer) harvestYearSelect.getItemAtPosition(position);
              updateHarvestYear(selectedOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
              // do nothing
            }
          }));
    }
    // Recorded after the UI is rebuilt, so event can tell whether a later harvestYearChanged
    // differs from what is shown.
    harvestYearSelection = Helper.getHarvestYear();
  }

  private void updateHarvestYear(Integer selectedOption) {
    // Set before Helper.setHarvestYear, so any harvestYearChanged handled afterwards finds
    // matching values and does not rebuild the spinner.
    harvestYearSelection = selectedOption;
    Helper.setHarvestYear(selectedOption);
  }

  public void onResume() {
    // Must stay paired with onPause, which unregisters the same four event names.
    eventWhiteBoard.register("syncCompleted", this);
    eventWhiteBoard.register("harvestYearChanged", this);
    eventWhiteBoard.register("trackingStarted", this);
    eventWhiteBoard.register("trackingStopped", this);
  }

  public void onPause() {
    eventWhiteBoard.unregister("syncCompleted", this);
    eventWhiteBoard.unregister("harvestYearChanged", this);
    eventWhiteBoard.unregister("trackingStarted", this);
    eventWhiteBoard.unregister("trackingStopped", this);
  }

  /* (non-Javadoc)
   * @see de.beldario.agricola.service.event.IEventObserver#event(java.lang.String, java.lang.Object)
   */
  @Override
  public void event(String name, Object data) {
    // A completed sync refreshes sync time, harvest years and user, but not the farm name.
    if ("syncCompleted".equals(name)) {
      showLastSyncTime();
      reloadHarvestYears();
      showLoggedInUser();
    } else if ("harvestYearChanged".equals(name)) {
      // Reloads only when Helper's year differs from the one last shown or chosen here.
      if (Helper.getHarvestYear() != harvestYearSelection) {
        reloadHarvestYears();
      }
    } else if ("trackingStarted".equals(name) || "trackingStopped".equals(name)) {
      // Tracking start and stop toggle whether the spinner can be used.
      updateHarvestYearSwitchEnablement();
    }
  }

  private void updateHarvestYearSwitchEnablement() {
    Spinner harvestYearSelect = (Spinner) getActivity().findViewById(R.id.harvestYearSelect);
    if (harvestYearSelect != null) {
      harvestYearSelect.setEnabled(!trackingMaster.isActive());
    }
  }

  /**
   * Adapter für die Auswahl des Erntejahres
   */
  private class HarvestYearOptionsAdapter extends ArrayAdapter<Integer> {

    /**
     * The closed spinner uses harvest_year_options_row, and getDropDownView uses a separate layout
     * for the open list.
     */
    public HarvestYearOptionsAdapter(Context context, List<Integer> options) {

      super(context, R.layout.harvest_year_options_row, options);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      OptionHolder holder;
      // A recycled row already carries its OptionHolder in its tag, so findViewById runs only when
      // a row is first inflated.
      if (convertView == null) {
        convertView = getActivity().getLayoutInflater().inflate(R.layout.harvest_year_options_row, parent, false);
        holder = new OptionHolder();
        holder.harvestYearOptionText = (TextView) convertView.findViewById(R.id.harvestYearOption);
        convertView.setTag(holder);
      } else {
        holder = (OptionHolder) convertView.getTag();
      }
      holder.harvestYearOptionText.setText(String.valueOf(getItem(position)));
      return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

      OptionHolder holder;
      if (convertView == null) {
        // Same holder scheme as getView, using the drop-down row layout.
        convertView = getActivity().getLayoutInflater().inflate(R.layout.harvest_year_options_row_select, parent, false);
        holder = new OptionHolder();
        holder.harvestYearOptionText = (TextView) convertView.findViewById(R.id.harvestYearOption);
        convertView.setTag(holder);
      } else {
        holder = (OptionHolder) convertView.getTag();
      }
      holder.harvestYearOptionText.setText(String.valueOf(getItem(position)));
      return convertView;
    }

    private class OptionHolder {

      TextView harvestYearOptionText;
    }
  }

  /**
   * Called by SnapNavigationHelper just before the left drawer opens. It reloads the header but
   * not the menu entries, whose visibility stays as filtered in configure.
   */
  public void update() {
    updateData();
  }

}
