/*
 * Starts fire-and-forget coroutines on GlobalScope for measure pushes, full syncs and plain
 * callbacks, so none of them block the caller. Full syncs share one Mutex and run one at a time,
 * and each swaps the shared MapsPresenter.CURRENT_TRACKING value while it runs. No Job is
 * returned, so callers can neither wait for nor cancel the work.
 */
package de.beldario.agricola.util

import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.mvp.map.MapsPresenter
import de.beldario.agricola.service.ICeresService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AsyncBridge {

    companion object Runner {

        /**
         * Shared by every syncInProgressState call, so a second sync waits until the first one has
         * put its saved measure back.
         */
        private val syncLock = Mutex()

        fun pushMeasures(ceresService: ICeresService) {
            // Without a dispatcher argument this runs on Dispatchers.Default.
            GlobalScope.launch {
                ceresService.pushMeasures()
            }
        }

        fun syncInProgressState(ceresService: ICeresService, measure: Measure) {
            GlobalScope.launch(Dispatchers.IO) {
                syncLock.withLock {
                    // Temporarily mark the given measure as tracked during the sync, then restore the previous one
                    val backupMeasure = MapsPresenter.CURRENT_TRACKING
                    MapsPresenter.CURRENT_TRACKING = measure
                    try {
                        ceresService.fullSync()
                    } catch (ex: Throwable) {
                    }
                    // Reached whether fullSync returns or throws, so the earlier measure is put
                    // back before the lock is released.
                    MapsPresenter.CURRENT_TRACKING = backupMeasure
                }
            }
        }

        fun runAsync(callback: () -> Unit) {
            GlobalScope.launch {
                callback.invoke()
            }
        }
    }

}
