/*
 * Runs a background coroutine on the IO dispatcher that waits for the initializer latch, tries one
 * token refresh at once, then repeats every five minutes. An attempt calls
 * CeresService.refreshToken only when a CeresService instance exists, the stored token is
 * non-empty and a refresh token is set; any throwable is swallowed so the loop keeps going. start
 * launches the job and stop cancels it.
 */
package de.beldario.agricola.service

import de.beldario.agricola.model.Properties
import de.beldario.agricola.mvp.initialize.InitializerPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils

/**
 * Periodically refreshes security tokens.
 */
class RefreshTokenService {

    /**
     * Holds the launched coroutine so stop can cancel it; null until start runs.
     */
    private var job: Job? = null

    /**
     * Starts scheduler to refresh token every 5 minutes.
     */
    fun start() {
        job = GlobalScope.launch(Dispatchers.IO) {
            InitializerPresenter.initializationLatch.await()
            refreshLoop()
        }
    }

    /**
     * Stops refresh job.
     */
    fun stop() {
        try {
            job?.cancel()
        } catch (t: Throwable) {
        }
    }

    private suspend fun refreshLoop() {
        try {
            val ceresService = CeresService.INSTANCE
            if (ceresService != null && !StringUtils.isEmpty(Properties.instance().token)) {
                refreshToken(ceresService)
            }
        } catch (t: Throwable) {
        }

        while (true) {
            // 300000 ms is five minutes; this suspension is where a cancel from stop ends the
            // loop.
            delay(300000L)
            try {
                val ceresService = CeresService.INSTANCE
                if (ceresService != null && !StringUtils.isEmpty(Properties.instance().token)) {
                    refreshToken(ceresService)
                }
            } catch (t: Throwable) {
            }
        }
    }

    private suspend fun refreshToken(ceresService: CeresService) {
        try {
            if (Properties.instance().refreshToken == null) return
            ceresService.refreshToken()
        } catch (t: Throwable) {
        }
    }
}
