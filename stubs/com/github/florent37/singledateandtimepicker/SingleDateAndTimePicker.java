// Stand-in for florent37's SingleDateAndTimePicker (library not served here): shows the selected date
// and time as text instead of wheels; a tap picks a new one through the platform's date and time
// dialogs, kept within the min and max date, and the listeners are told.
package com.github.florent37.singledateandtimepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final TextView text;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private Locale locale = Locale.getDefault();
    private Date date = new Date();
    private Date minDate;
    private Date maxDate;
    private int stepSizeMinutes = 1;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
        show();
        setOnClickListener(v -> pickInDialogs());
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    public void setCustomLocale(Locale locale) {
        this.locale = locale;
        show();
    }

    /** Selects the date without telling the listeners, as setDefaultDate does. */
    public void selectDate(Calendar calendar) {
        setDefaultDate(calendar.getTime());
    }

    public void setDefaultDate(Date date) {
        this.date = new Date(clamp(date).getTime());
        show();
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /** Picked minutes are rounded down to a multiple of this step. */
    public void setStepSizeMinutes(int minutes) {
        stepSizeMinutes = minutes;
    }

    /** There are no wheels, so this has no effect. */
    public void setCyclic(boolean cyclic) {
    }

    /** There are no wheels, so this has no effect. */
    public void setVisibleItemCount(int count) {
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    /**
     * What the user's pick in the dialogs does: the date, kept within min and max, becomes the
     * selected one and each listener gets the shown text and its own copy of the date.
     */
    public void userSelectDate(Date picked) {
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(picked);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / stepSizeMinutes * stepSizeMinutes);
        setDefaultDate(calendar.getTime());
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(text.getText().toString(), getDate());
        }
    }

    private void pickInDialogs() {
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        new DatePickerDialog(getContext(), (datePicker, year, month, day) ->
                new TimePickerDialog(getContext(), (timePicker, hour, minute) -> {
                    calendar.set(year, month, day, hour, minute);
                    userSelectDate(calendar.getTime());
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        android.text.format.DateFormat.is24HourFormat(getContext())).show(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private Date clamp(Date value) {
        if (minDate != null && value.before(minDate)) {
            return minDate;
        }
        if (maxDate != null && value.after(maxDate)) {
            return maxDate;
        }
        return value;
    }

    private void show() {
        text.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(date));
    }
}
