/*
 * Shows a modal list of harvest years over the map. Nothing opens while tracking is active or when
 * fewer than two years are available. The chosen year lives in a small holder that starts at the
 * current harvest year and is updated by taps on the list. The OK button passes the holder's value
 * to MapsActivity.applyHarvestYear. The dialog cannot be cancelled, so OK is its only way out.
 */
package de.beldario.agricola.mvp.map;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.util.Helper;

import java.util.Collections;
import java.util.List;

public class HarvestYearSelectorDialogHelper {

    public void openHarvestYearSelectorDialog(MapsActivity mapsActivity) {
        // The year cannot be changed while the tracker runs, so the call returns without showing
        // anything.
        if (mapsActivity.getPresenter().isTrackerActive()) {
            return;
        }
        List<Integer> optionsList = Helper.getHarvestYearOptions();
        // With a single option there is nothing to choose, so no dialog is shown.
        if (optionsList.size() < 2) {
            return;
        }

        Dialog harvestYearSelectorDialog = new Dialog(mapsActivity);
        harvestYearSelectorDialog.setCancelable(false);
        harvestYearSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        harvestYearSelectorDialog.getWindow().setBackgroundDrawableResource(R.drawable.number_dialog_shape);
        harvestYearSelectorDialog.setContentView(R.layout.harvest_year_dialog);

        // The list is sorted ascending before it backs the adapter and indexOf, so row positions,
        // the checked row and the position lookup in applySelection all use the same order.
        Collections.sort(optionsList);

        HarvestYearSelectionHolder selected = new HarvestYearSelectionHolder();
        int harvestYear = Helper.getHarvestYear();
        // The holder starts at the current year, so pressing OK without tapping a row applies that
        // year again. If the current year is not among the options, the holder still keeps it
        // until a row is tapped.
        selected.setSelection(harvestYear);

        ListView selectView = (ListView) harvestYearSelectorDialog.findViewById(R.id.harvestYearDialogSelect);
        selectView.setAdapter(new HarvestYearDialogOptionsAdapter(mapsActivity, optionsList));
        // A tap maps the row position to a year in the sorted list and stores it in the holder.
        selectView.setOnItemClickListener((parent, view, position, id) -> applySelection(parent, position, optionsList, selected));
        selectView.setItemChecked(optionsList.indexOf(harvestYear), true);

        Button ok = (Button) harvestYearSelectorDialog.findViewById(R.id.harvestYearOk);
        ok.setOnClickListener(v -> {
            // Applies whatever the holder has at the moment OK is pressed.
            mapsActivity.applyHarvestYear(selected.getSelection());
            harvestYearSelectorDialog.dismiss();
        });

        harvestYearSelectorDialog.show();
    }

    /**
     * position indexes optionsList directly, which works because the adapter was built from that
     * same list.
     */
    private void applySelection(AdapterView<?> parent, int position, List<Integer> optionsList, HarvestYearSelectionHolder selected) {
        parent.setSelection(position);
        selected.setSelection(optionsList.get(position));
    }

    /**
     * A mutable box, because the listener lambdas cannot reassign a captured local variable. They
     * share this one instance instead.
     */
    private static class HarvestYearSelectionHolder {
        private Integer selection;

        public Integer getSelection() {
            return selection;
        }

        public void setSelection(Integer selection) {
            this.selection = selection;
        }
    }

    /**
     * Shows each year as plain text in the row layout given to the superclass.
     */
    private static class HarvestYearDialogOptionsAdapter extends ArrayAdapter<Integer> {
        public HarvestYearDialogOptionsAdapter(Context context, List<Integer> harvestYears) {
            super(context, R.layout.harvest_year_dialog_options_row, harvestYears);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            OptionHolder holder;

            // New rows are inflated and tagged with their holder once. Recycled rows reuse that
            // tag, so findViewById runs only when a row is created.
            if (null == view) {
                view = getLayoutInflater()
                        .inflate(R.layout.harvest_year_dialog_options_row, parent, false);
                holder = new OptionHolder();
                holder.harvestYearOptionText = (TextView) view.findViewById(R.id.harvestYearOption);
                view.setTag(holder);
            } else {
                holder = (OptionHolder) view.getTag();
            }

            Integer item = getItem(position);
            holder.harvestYearOptionText.setText(String.valueOf(item));

            return view;
        }

        private LayoutInflater getLayoutInflater() {
            // The adapter's context must be a MapsActivity; any other context makes this cast
            // throw.
            return ((MapsActivity) this.getContext()).getLayoutInflater();
        }

        private static class OptionHolder {
            TextView harvestYearOptionText;
        }
    }
}
