/*
 * Drives the logoff flow for an attached ILogoffView. It first asks the view to confirm, then
 * either cancels or runs logoff. logoff stops tracking at once, then on a background coroutine
 * tells the service to log off and wipes local data. Afterwards it reports completion on the main
 * thread. The injected fields must be set before logoff runs.
 */
package de.beldario.agricola.mvp.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.Revision
import de.beldario.agricola.model.TemplateStorage
import de.beldario.agricola.service.ICeresService
import de.beldario.agricola.service.tracking.GPSServiceManager
import de.beldario.agricola.service.tracking.TrackingMaster

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogoffPresenter : MvpBasePresenter<ILogoffView>() {

    companion object {

        /**
         * Clears the partition named by the account id plus the fixed "Measure" and
         * "MeasureTemplate" partitions, drops stored templates and resets the account's repository
         * revision to 0L.
         */
        fun resetData(workingPartition: String) {
            EntityHelper.removeForeignPartition(workingPartition)
            EntityHelper.removeForeignPartition("Measure")
            EntityHelper.removeForeignPartition("MeasureTemplate")
            TemplateStorage.delete()
            Revision.saveRepositoryRevision(workingPartition, 0L)
        }
    }

    @Inject
    lateinit var ceresService: ICeresService

    @Inject
    lateinit var gpsServiceManager: GPSServiceManager

    @Inject
    lateinit var trackingMaster: TrackingMaster

    fun initLogoff() {
        ifViewAttached { it.requestLogoffUserAction() }
    }

    fun logoff() {
        stopTrackingHard()

        // Read on the calling thread before launching, so the reset uses the account that was
        // active when logoff started.
        val accountId = AgricolaApplication.instance
                .properties
                .accountId

        GlobalScope.launch {
            // Any server failure, including errors beyond Exception, is swallowed so the local
            // reset always follows.
            try {
                ceresService.logoff()
            } catch (ignored: Throwable) {
            }

            resetData(accountId)

            // Switches to Main because the view callback touches UI.
            GlobalScope.launch(Dispatchers.Main) { ifViewAttached { it.onLogoffComplete() } }
        }
    }

    fun cancel() {
        ifViewAttached { it.onLogoffCanceled() }
    }

    /**
     * stopTracking is called with true, then tracking mode is also disabled on the GPS service,
     * but only when that service is present.
     */
    private fun stopTrackingHard() {
        trackingMaster.stopTracking(true)

        // hard disable
        gpsServiceManager
                .gpsService
                .ifPresent { it.disableTrackingMode() }
    }
}
