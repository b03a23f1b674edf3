/*
 * Decides whether logging off may proceed and shows the refusal dialog when it may not. The caller
 * must run init first, because it fills the two lateinit fields through the application component
 * and allowNavigation reads them. allowNavigation returns true only when no synchronization runs,
 * tracking is off and no unsynced measures remain. When the answer is false, showError can display
 * the reason.
 */
package de.beldario.agricola.mvp.login

import android.app.AlertDialog
import android.content.Context

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.custom.navigation.INavigationGuard
import de.beldario.agricola.service.UdmHelper
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.service.tracking.TrackingMaster

import javax.inject.Inject

class LogoffNavigationGuard : INavigationGuard {

    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger

    @Inject
    lateinit var trackingMaster: TrackingMaster

    /**
     * Returns this so construction and injection can be chained; calling allowNavigation before it
     * throws on the uninitialized fields.
     */
    fun init(): LogoffNavigationGuard {
        AgricolaApplication.component().inject(this)
        return this
    }

    /**
     * Builds a fresh UdmHelper on every call and counts both deleted and changed measures, so a
     * single pending deletion already blocks logoff.
     */
    private fun measuresSynced(): Boolean {
        val udmInterface = UdmHelper(AgricolaApplication.instance)
        val dirtyMeasures = udmInterface.fetchDirtyMeasures()
        return dirtyMeasures.deleted.isEmpty() && dirtyMeasures.measures.isEmpty()
    }

    override fun allowNavigation(): Boolean {
        return logoffAllowed()
    }

    private fun logoffAllowed(): Boolean {
        // The && chain short-circuits, so the measure query runs only when sync and tracking are
        // both idle.
        return !isSynchronizerActive() && !isTrackingActive() && measuresSynced()
    }

    private fun isSynchronizerActive(): Boolean {
        return synchronizationTrigger.synchronizer.isActive()
    }

    private fun isTrackingActive(): Boolean {
        return trackingMaster.isActive
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, and its single button does nothing,
     * so it only informs.
     */
    override fun showError(context: Context) {
        AlertDialog.Builder(context)
                .setTitle(AgricolaApplication.getContext().getString(R.string.logoffNotPossibleHeader))
                .setMessage(R.string.logoffNotPossible)
                .setPositiveButton(R.string.cancel) { _, _ -> }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show()
    }
}
