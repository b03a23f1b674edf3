/*
 * Callbacks the date chooser presenter uses to push start, end, spent hours and status back into
 * the screen.
 */
package de.beldario.agricola.mvp.measure;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import de.beldario.agricola.custom.action.ITitleBarConfig;

import org.joda.time.DateTime;

interface IDateChooserView extends MvpView, ITitleBarConfig {
    void updateStartUI(DateTime start);

    void updateEndUI(DateTime end);

    void updateSpentTimeUI(String hoursSpent);

    void updateMeasureStateButtonsUI();
}
