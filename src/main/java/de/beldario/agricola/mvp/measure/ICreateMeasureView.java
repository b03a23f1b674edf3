/*
 * View contract for measure creation, joining MvpView with title bar configuration.
 */
package de.beldario.agricola.mvp.measure;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import de.beldario.agricola.custom.action.ITitleBarConfig;

interface ICreateMeasureView extends MvpView, ITitleBarConfig {
}
