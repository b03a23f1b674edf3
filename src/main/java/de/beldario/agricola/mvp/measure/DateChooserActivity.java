/*
 * Lets the user set the start time, end time and status of the measure being edited. onCreate
 * injects and asks the presenter to init, which pushes the stored start and end into the two
 * pickers. It then configures the pickers, the toolbar and the status buttons, and shows the spent
 * hours. Picker changes go to the presenter, which writes the model and may move the other picker
 * back through updateStartUI or updateEndUI. Back is refused with an error toast while the range
 * is invalid.
 */
package de.beldario.agricola.mvp.measure;

import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.CreateMeasureDatetimeBinding;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity;
import de.beldario.agricola.util.Helper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class DateChooserActivity extends AgricolaMvpBaseActivity<IDateChooserView, DateChooserPresenter> implements IDateChooserView {
    /**
     * Set in onCreate; every UI update reads its views from here.
     */
    private CreateMeasureDatetimeBinding binding;

    public DateChooserActivity() {
    }

    public void updateStartUI(DateTime start) {
        this.updatePickerValue(start, this.binding.measureStartPicker);
    }

    public void updateEndUI(DateTime end) {
        this.updatePickerValue(end, this.binding.measureEndPicker);
    }

    public void updateSpentTimeUI(String hoursSpent) {
        // hoursSpent arrives already formatted with two decimals, for example 1.50, and is
        // inserted into the hours_spent string resource.
        String textSpentHours = this.getString(R.string.hours_spent, new Object[]{hoursSpent});
        this.binding.durationHours.setText(textSpentHours);
    }

    /**
     * Sets both the default and the selected date so the picker shows the model value.
     */
    private void updatePickerValue(DateTime value, SingleDateAndTimePicker picker) {
        picker.setDefaultDate(value.toDate());
        picker.selectDate(value.toCalendar(Locale.getDefault()));
        this.binding.measureStartPicker.setCustomLocale(Locale.getDefault());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = CreateMeasureDatetimeBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        AgricolaApplication.component().inject(this);
        if (!this.getPresenter().init()) {
            this.finish();
            return;
        }

        // init has already filled the pickers, and the change listeners are only added here, so
        // the initial values do not write back into the model.
        this.configDatePickers();
        this.configureToolbar();
        this.updateMeasureStateButtonsUI();
        this.getPresenter().updateSpentTime();
        // Each status button stores its status in the presenter and then restyles all three
        // buttons from the presenter's value, not from the clicked button.
        this.stateButtons().forEach(button -> button.setOnClickListener((v) -> {
            this.getPresenter().setMeasureStatus(this.getState(button));
            this.updateMeasureStateButtonsUI();
        }));
    }

    public void updateMeasureStateButtonsUI() {
        Button button = this.getButton(this.getPresenter().getMeasureStatus());
        this.activateStateButton(button);
    }

    /**
     * Highlights the given button and gives the other two the inactive look; a null button from an
     * unknown status code leaves all styles unchanged.
     */
    private void activateStateButton(Button activeButton) {
        if (activeButton == null) {
        } else {
            activeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.toggle_button_active_shape));
            activeButton.setTextColor(ContextCompat.getColor(this, R.color.weiss));
            Iterator iterator = this.stateButtons().iterator();

            while(iterator.hasNext()) {
                Button button = (Button)iterator.next();
                if (activeButton != button) {
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.toggle_button_inactive_shape));
                    button.setTextColor(ContextCompat.getColor(this, R.color.FFPrimary));
                }
            }

        }
    }

    /**
     * Fixed order: planned, in progress, finished; Arrays.asList builds a new list on each call.
     */
    private List<Button> stateButtons() {
        return Arrays.asList(this.binding.planned, this.binding.inProgress, this.binding.finished);
    }

    /**
     * Maps a status code to its button; any code other than the three known ones yields null.
     */
    private Button getButton(int state) {
        Button ret;
        switch (state) {
            case Globals.Ceres.MeasureStatusCode.GENERATED:
                ret = this.binding.planned;
                break;
            case Globals.Ceres.MeasureStatusCode.IN_PROGRESS:
                ret = this.binding.inProgress;
                break;
            case Globals.Ceres.MeasureStatusCode.FINISHED:
                ret = this.binding.finished;
                break;
            default:
                ret = null;
        }

        return ret;
    }

    /**
     * Inverse of getButton, except that any button that is neither inProgress nor planned maps to
     * FINISHED.
     */
    private int getState(Button button) {
        int ret;
        if (button == this.binding.inProgress) {
            ret = Globals.Ceres.MeasureStatusCode.IN_PROGRESS;
        } else if (button == this.binding.planned) {
            ret = Globals.Ceres.MeasureStatusCode.GENERATED;
        } else {
            ret = Globals.Ceres.MeasureStatusCode.FINISHED;
        }

        return ret;
    }

    /**
     * Each listener passes the picked date to the presenter, which may also move the opposite
     * bound.
     */
    private void configDatePickers() {
        this.configDatePicker(this.binding.measureStartPicker);
        this.configDatePicker(this.binding.measureEndPicker);
        this.binding.measureStartPicker.addOnDateChangedListener((displayed, date) -> {
            this.getPresenter().applyStartToModel(date);
        });
        this.binding.measureEndPicker.addOnDateChangedListener((displayed, date) -> {
            this.getPresenter().applyEndToModel(date);
        });
    }

    /**
     * Allows one-minute steps within six years either side of the current moment, with wrap-around
     * scrolling and the device locale.
     */
    private void configDatePicker(SingleDateAndTimePicker picker) {
        picker.setVisibleItemCount(3);
        picker.setStepSizeMinutes(1);
        picker.setMinDate(DateTime.now().minusYears(6).toDate());
        picker.setMaxDate(DateTime.now().plusYears(6).toDate());
        picker.setCustomLocale(Locale.getDefault());
        picker.setCyclic(true);
    }

    private void configureToolbar() {
        this.setSupportActionBar((new SnapToolbar(this, this.getString(R.string.zeitraum), "", false, false)).getToolbar());
    }

    public DateChooserPresenter createPresenter() {
        DateChooserPresenter dateChooserPresenter = new DateChooserPresenter();
        AgricolaApplication.component().inject(dateChooserPresenter);
        return dateChooserPresenter;
    }

    /**
     * With an invalid range only the toast is shown and super is not called, so back stays on this
     * screen until end is after start.
     */
    public void onBackPressed() {
        if (!this.getPresenter().isDateRangeValid()) {
            Helper.customErrorToast(this, AgricolaApplication.getContext().getString(R.string.startbeforeend));
        } else {
            if (this.getPresenter().isChanged()) {
                this.setResult(Globals.RESULT_MEASURE_EDIT);
            }

            super.onBackPressed();
        }

    }
}
