/*
 * Keeps the current measure editor's start, end and status in step with the date chooser screen.
 * init fetches the editor from the navigation context service; without one it returns false and
 * the activity closes. Picked dates get their seconds set to zero and are written to the editor as
 * UTC strings; the opposite bound may be moved to keep the previous duration. Each write marks the
 * presenter changed and recomputes the spent hours shown by the view.
 */
package de.beldario.agricola.mvp.measure;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.util.DateUtil;

import java.text.DecimalFormat;
import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class DateChooserPresenter extends MvpBasePresenter<IDateChooserView> {
    @Inject
    INavigationContextService navigationContextService;

    /**
     * Set by init and used by every other public method, so init must succeed first.
     */
    IMeasureEditor measureEditor;
    private boolean changed;

    public DateChooserPresenter() {
    }

    public boolean init() {
        if (!this.resolveMeasureProvider()) {
            return false;
        } else {
            this.syncModelToUI();
            return true;
        }
    }

    private void syncModelToUI() {
        DateTime modelStart = this.parseDateTime(this.measureEditor.getStart());
        DateTime modelEnd = this.parseDateTime(this.measureEditor.getEnd());
        this.ifViewAttached((view) -> {
            view.updateStartUI(modelStart);
            view.updateEndUI(modelEnd);
        });
    }

    /**
     * Falls back to the current time both for null text and for any failure while parsing.
     */
    private DateTime parseDateTime(String text) {
        DateTime now = DateTime.now();
        if (text == null) {
            return now;
        } else {
            try {
                return new DateTime(DateUtil.toCalendar(text).get());
            } catch (Throwable e) {
                return now;
            }
        }
    }

    /**
     * An end that is not after start shows 0.00; otherwise whole minutes are divided by 60, for
     * example 90 minutes become 1.5 hours.
     */
    public void updateSpentTime() {
        DateTime start = new DateTime(DateUtil.toCalendar(this.measureEditor.getStart()).get());
        DateTime end = new DateTime(DateUtil.toCalendar(this.measureEditor.getEnd()).get());
        if (!end.isBefore(start) && !end.isEqual(start)) {
            Minutes minutes = Minutes.minutesBetween(start, end);
            double hours = (double)minutes.getMinutes() / 60.0D;
            this.updateSpentTime(hours);
        } else {
            this.updateSpentTime(0.0D);
        }
    }

    /**
     * Pattern 0.00 turns 1.5 into 1.50, using the default locale's decimal separator.
     */
    private void updateSpentTime(double hours) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        this.ifViewAttached((view) -> {
            view.updateSpentTimeUI(decimalFormat.format(hours));
        });
    }

    /**
     * A start before the old start or after the old end moves the end to keep the duration. With
     * 08:00 to 10:00 and a new start of 11:00, the duration is 120 minutes and the end becomes
     * 13:00. A start between the old bounds leaves the end alone.
     */
    public void applyStartToModel(Date date) {
        // Changes the caller's Date; this same zero-second value is stored below.
        date.setSeconds(0);
        DateTime start = new DateTime(date);
        if (start.isBefore(this.getModelStart()) || start.isAfter(this.getModelEnd())) {
            // keep the previous duration by moving the end along with the start
            int duration = this.getDurationInMinutes();
            this.measureEditor.setEnd(DateUtil.formatToUTCDate(start.plusMinutes(duration).toDate()));
            this.ifViewAttached((view) -> {
                view.updateEndUI(this.parseDateTime(this.measureEditor.getEnd()));
            });
        }

        this.measureEditor.setStart(DateUtil.formatToUTCDate(date));
        this.setChanged();
        this.updateSpentTime();
    }

    /**
     * Only an end earlier than the model start moves the start back by the old duration. For
     * example, 08:00 to 10:00 with a new end of 07:00 gives a start of 05:00.
     */
    public void applyEndToModel(Date date) {
        date.setSeconds(0);
        DateTime end = new DateTime(date);
        if (this.getModelStart().isAfter(end)) {
            // keep the previous duration by moving the start along with the end
            int duration = this.getDurationInMinutes();
            this.measureEditor.setStart(DateUtil.formatToUTCDate(end.minusMinutes(duration).toDate()));
            this.ifViewAttached((view) -> {
                view.updateStartUI(this.parseDateTime(this.measureEditor.getStart()));
            });
        }

        this.measureEditor.setEnd(DateUtil.formatToUTCDate(date));
        this.setChanged();
        this.updateSpentTime();
    }

    private DateTime getModelStart() {
        return this.parseDateTime(this.measureEditor.getStart());
    }

    private DateTime getModelEnd() {
        return this.parseDateTime(this.measureEditor.getEnd());
    }

    /**
     * The absolute value makes the result independent of argument order and of an inverted model
     * range.
     */
    private int getDurationInMinutes() {
        return Math.abs(Minutes.minutesBetween(this.parseDateTime(this.measureEditor.getEnd()), this.parseDateTime(this.measureEditor.getStart())).getMinutes());
    }

    private boolean resolveMeasureProvider() {
        this.measureEditor = this.navigationContextService.getCurrentMeasureEditor();
        return this.measureEditor != null;
    }

    /**
     * True only when both strings parse and end is strictly after start; equal times count as
     * invalid.
     */
    public boolean isDateRangeValid() {
        Date end = DateUtil.toDate(this.measureEditor.getEnd());
        Date start = DateUtil.toDate(this.measureEditor.getStart());
        return end != null && start != null ? end.after(start) : false;
    }

    public boolean isChanged() {
        return this.changed;
    }

    private void setChanged() {
        this.changed = true;
    }

    public int getMeasureStatus() {
        return this.measureEditor.getStatus();
    }

    /**
     * Any status write counts as a change, even when the value is the same.
     */
    public void setMeasureStatus(int status) {
        this.changed = true;
        this.measureEditor.setStatus(status);
    }
}
