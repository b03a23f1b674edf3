/*
 * Keeps a local list of selected cultivations in step with the current measure editor held by the
 * navigation context service, and gives the straight-line distance from the GPS position to a
 * cultivation. init must run first: it returns false when there is no current editor, and
 * otherwise fills the list from the editor's cultivations. After that, select and unselect change
 * both the list and the editor and set isChanged. Every editor access goes through a getter that
 * reads the service again each time.
 */
package de.beldario.agricola.mvp.measure

import android.location.Location

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.service.INavigationContextService
import de.beldario.agricola.service.tracking.GPSLocationDispatcher
import de.beldario.agricola.util.Helper

import javax.inject.Inject

class CultivationChooserPresenter : MvpBasePresenter<ICultivationChooserView>() {

    @Inject
    lateinit var navigationContextService: INavigationContextService

    @Inject
    lateinit var gpsLocationDispatcher: GPSLocationDispatcher

    private val selected = ArrayList<Cultivation>()
    /**
     * There is no null check here, so every method except init relies on init having returned
     * true.
     */
    private val measureEditor: IMeasureEditor
        get() = navigationContextService.currentMeasureEditor

    var isChanged = false

    fun init(): Boolean {
        return if (navigationContextService.currentMeasureEditor == null) false else {
            selected.addAll(measureEditor.cultivations)
            true
        }
    }

    fun updateTime() {
        measureEditor.updateMeasureStepsInterval()
    }

    fun unselect(cultivation: Cultivation, postCalculation: Boolean) {
        // Unlike select, this removes from the editor and sets isChanged even when the cultivation
        // was not in the list.
        measureEditor.removeCultivation(cultivation, postCalculation)
        selected.remove(cultivation)
        isChanged = true
    }

    fun select(cultivation: Cultivation, postCalculation: Boolean) {
        // The guard keeps duplicates out of both the list and the editor, so selecting the same
        // cultivation again leaves isChanged untouched.
        if (!selected.contains(cultivation)) {
            selected.add(cultivation)
            measureEditor.addCultivation(cultivation, postCalculation)
            isChanged = true
        }
    }

    fun isSelected(cultivation: Cultivation): Boolean {
        return selected.contains(cultivation)
    }

    fun calculateDistance(cultivation: Cultivation): Double {
        // With no GPS fix the result is 0.0, the same as for a missing contour, so callers cannot
        // tell the two cases apart.
        val currentLocation = gpsLocationDispatcher.currentLocation ?: return 0.0
        val contour = Cultivation.getLatLngContour(cultivation.uid)
        return if (contour == null || contour.size == 0) 0.0 else {
            val results = FloatArray(3)
            // Measures to the first contour point only, not the nearest one, and results[0]
            // receives the distance in meters.
            Location.distanceBetween(
                currentLocation.latitude,
                currentLocation.longitude,
                contour[0].latitude,
                contour[0].longitude,
                results
            )

            // Meters become kilometers before rounding, so 1234.5 m becomes 1.2345, which goes to
            // Helper.round with 2.
            Helper.round(results[0] / 1000.0, 2).toDouble()
        }

    }
}
