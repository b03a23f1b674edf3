/*
 * Loads the cultivations of a harvest year on a background coroutine and keeps only the active
 * ones. It also restores a saved tracking session if its measure and tracking can still be found
 * by UID. Both results are then passed to the main dispatcher, where the map control gets the
 * cultivations, the map is centered and synced, and the tracking UI is restarted. The presenter's
 * cultivation loader is locked when the object is built and unlocked once the map update runs. Two
 * companion flags keep the no-harvest-year warning from being tried again while they stay true.
 */
package de.beldario.agricola.mvp.map

import android.content.Context
import de.beldario.agricola.model.CultivationCropTuple
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.model.domain.Tracking
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.QueryHelper
import de.beldario.agricola.util.TrackingSavePoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils

/**
 * loads the active cultivations and any saved tracking state and applies them to the map
 */
class MapPreLoader constructor(private val mapsPresenter: MapsPresenter?, harvestYear: String?) {
    /**
     * Empty means no year was given; loadCultivations then fills it from Helper.getHarvestYear()
     * on first use, so later calls reuse that year.
     */
    private var harvestYearStr = ""

    fun execute() {
        // Database work runs off the main thread; only the view update below switches to
        // Dispatchers.Main.
        GlobalScope.launch {
            val cultivationCropTuples =
                loadCultivations().filter { Cultivation.isActive(it.cultivationId) }
            val trackingReconstructionData: TrackingStateReconstructionData? =
                fetchTrackingReconstructionData()
            val updateMapTask = GlobalScope.launch(Dispatchers.Main) {
                updateMap(
                    cultivationCropTuples,
                    trackingReconstructionData
                )
            }
            // Waits so the outer coroutine ends only after the map has been updated.
            updateMapTask.join()
        }
    }

    /**
     * Returns null unless the save point exists, carries both UIDs and both records still resolve;
     * any exception while loading or parsing also deletes the save point, so the same state is not
     * retried on the next start.
     */
    private fun fetchTrackingReconstructionData(): TrackingStateReconstructionData? {
        var reconstructionData: TrackingStateReconstructionData? = null
        try {
            reconstructionData = TrackingSavePoint.load()
            if (reconstructionData != null) {
                val measureUID = reconstructionData.measureUid
                val trackingUID = reconstructionData.trackingUid
                if (measureUID != null && trackingUID != null) {
                    val measure = QueryHelper.byUID(
                        Measure::class.java, measureUID
                    )
                    val tracking = QueryHelper.byUID(Tracking::class.java, trackingUID)
                    if (tracking != null && measure != null) {
                        measure.trackingStateReconstructionData = reconstructionData
                        // Links the measure and the reconstruction data in both directions before
                        // the track is parsed.
                        reconstructionData.measure = measure
                        reconstructionData.tracking = tracking
                        reconstructionData.parseTrack()
                    } else {
                        reconstructionData = null
                    }
                } else {
                    reconstructionData = null
                }
            }
        } catch (e: Throwable) {
            TrackingSavePoint.remove()
            reconstructionData = null
        }
        return reconstructionData
    }

    private fun loadCultivations(): Collection<CultivationCropTuple> {
        if (StringUtils.isEmpty(harvestYearStr)) {
            harvestYearStr = Helper.getHarvestYear().toString()
        }
        // toInt throws NumberFormatException if a non-numeric year string was passed to the
        // constructor.
        return QueryHelper.getCultivationCropTuples(harvestYearStr.toInt())
    }

    fun updateMap(
        cultivationCropTuples: Collection<CultivationCropTuple>,
        trackingReconstructionData: TrackingStateReconstructionData?
    ) {
        mapsPresenter?.viewOptional?.ifPresent { iMapsView: IMapsView ->
            handleCultivations(
                iMapsView,
                cultivationCropTuples,
                trackingReconstructionData
            )
        }
        // The unlock also runs when the presenter has no view, because handleCultivations is
        // skipped in that case.
        mapsPresenter?.unlockCultivationLoader()
    }

    private fun handleCultivations(
        iMapsView: IMapsView,
        cultivationCropTuples: Collection<CultivationCropTuple>,
        trackingStateReconstructionData: TrackingStateReconstructionData?
    ) {
        try {
            // An empty list leaves the map control's current cultivations untouched.
            if (!cultivationCropTuples.isEmpty()) {
                mapsPresenter?.getMapControl()?.setCultivations(cultivationCropTuples)
            }
            mapsPresenter?.mapControl?.goHome()
            mapsPresenter?.viewOptional?.ifPresent { obj: IMapsView -> obj.syncButtons() }
            mapsPresenter?.syncMap()
            trackingStateReconstructionData?.let {
                this.restoreTrackingState(it)
            }
        } finally {
            // In finally, so a failure while syncing or restoring tracking neither leaves the
            // loader locked nor skips marking the cultivations rendered.
            mapsPresenter?.unlockCultivationLoader()
            iMapsView.markCultivationRendered()
        }
        // Warns only when no harvest year options exist; the warning flag is set before the dialog
        // check, so a failed dialog attempt is not repeated.
        if (!noHarvestYearWarningShown && Helper.getHarvestYearOptions().size == 0) {
            noHarvestYearWarningShown = true
            if (noHarvestYearDialogShown) {
                return
            }
            try {
                noHarvestYearDialogShown = true
                // The cast fails if the view is not a Context; the catch below swallows that and
                // any dialog error.
                Helper.showNoHarvestYearWarning(mapsPresenter?.viewOptional?.get() as Context)
            } catch (_: Throwable) {
                //noop
            }
        }
    }

    private fun restoreTrackingState(trackingReconstructionData: TrackingStateReconstructionData) {
        val measure = trackingReconstructionData.measure
        // The tracking UI restarts only when fetchTrackingReconstructionData attached a measure.
        if (measure != null) {
            mapsPresenter?.doStartTrackingUI(measure)
        }
    }

    companion object {
        /**
         * Process-wide flags shared by every instance, so their state outlives each preloader.
         */
        var noHarvestYearWarningShown = false
        var noHarvestYearDialogShown = false
    }

    init {
        // Locked on construction; updateMap releases it.
        mapsPresenter?.lockCultivationLoader()
        this.harvestYearStr = harvestYear ?: ""
    }
}
