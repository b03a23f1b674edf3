/*
 * Receives the injected event, sync and tracking services for a measure list presenter. While it
 * is registered, a harvest year change or a completed sync calls the presenter's reloadData, which
 * can still skip the refresh inside its five-second window. A measure counts as tracked only when
 * tracking is running and the current measure's UID matches.
 */
package de.beldario.agricola.mvp.measure.list

import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.service.event.IEventObserver
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.service.tracking.TrackingMaster
import javax.inject.Inject

class MeasureListPresenterInjectionTarget(private val measureListCommonPresenter: MeasureListCommonPresenter) :
    IEventObserver {
    @Inject
    lateinit var eventWhiteBoard: EventWhiteBoard

    @Inject
    lateinit var synchronizer: SynchronizationTrigger

    @Inject
    lateinit var trackingMaster: TrackingMaster

    fun register() {
        eventWhiteBoard.register("harvestYearChanged", this)
        eventWhiteBoard.register("syncCompleted", this)
    }

    fun unregister() {
        eventWhiteBoard.unregister("harvestYearChanged", this)
        eventWhiteBoard.unregister("syncCompleted", this)
    }

    override fun event(event: String, newValue: Any) {
        if ("harvestYearChanged" == event
            || "syncCompleted" == event
        ) {
            measureListCommonPresenter.reloadData()
        }
    }

    val isTrackingActive: Boolean
        get() = trackingMaster.isTracking

    fun isTrackingMeasure(uid: String): Boolean {
        // When tracking is inactive, no UID matches, whatever the current measure holds.
        if (!isTrackingActive) {
            return false
        }
        val currentMeasure: Measure? = trackingMaster.currentMeasure
        return currentMeasure != null && currentMeasure.uid == uid
    }

}
