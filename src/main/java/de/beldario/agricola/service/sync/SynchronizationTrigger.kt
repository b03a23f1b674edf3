/*
 * Creates and starts a Synchronizer on construction, then runs full syncs after login or when
 * connectivity returns after a failed sync. Construction also registers a connectivity broadcast
 * receiver on the application context. That receiver calls fullSync only when the network is
 * connected and syncPending is set. syncPending is updated only by the listener-taking fullSync,
 * from the error flag of the reported status.
 */
package de.beldario.agricola.service.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.service.ICeresService
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.util.NetworkUtil

open class SynchronizationTrigger(
    agricolaApplication: AgricolaApplication,
    ceresService: ICeresService,
    eventWhiteBoard: EventWhiteBoard
) {

    private val context: Context = agricolaApplication.applicationContext
    private var syncPending: Boolean = false

    lateinit var synchronizer: Synchronizer

    init {
        startSynchronizationActor(ceresService, eventWhiteBoard)
        registerNetworkStateReceiver()
    }

    private fun registerNetworkStateReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION) // Observe network state
        context.registerReceiver(NetworkChangeBroadcastReceiver(), intentFilter)
    }

    private fun startSynchronizationActor(ceresService: ICeresService, eventWhiteBoard: EventWhiteBoard) {
        synchronizer = Synchronizer(ceresService, context, eventWhiteBoard)
        synchronizer.startSynchronizer()
    }

    /**
     * A full sync runs only when continueAfterLogin() returns false.
     */
    open fun notifyLoginSuccessful() {
        if (!synchronizer.continueAfterLogin()) {
            Log.e("Sync", ".FULL SYNC")
            fullSync()
        }
    }

    fun releaseSynchronizer() {
        synchronizer.releaseCoroutine()
    }

    open fun fullSync() {
        // Passes an empty listener rather than null, because with null the callback skips the
        // syncPending update.
        fullSync {}
    }

    open fun fullSync(listener: ICeresSynchronizationListener? = null) {
        synchronizer.fullSync { status ->
            if (listener != null) {
                syncPending = status.isError;
                listener.finished(status)
            }
        }
    }

    // Retries a pending sync once the network is back
    private inner class NetworkChangeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connected = NetworkUtil.isNetworkConnected(context)
            if (connected && syncPending) {
                // Retries with a listener, so another failure keeps syncPending set for the next
                // connectivity change.
                fullSync {}
            }
        }
    }

}
