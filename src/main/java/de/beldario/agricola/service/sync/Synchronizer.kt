/*
 * Runs full synchronizations one at a time on a background coroutine that takes commands from a
 * channel, calls the service and routes each response status to a listener callback, a token
 * refresh, the login screen, a data reset or a forced app update. Commands enter through fullSync,
 * and retries re-enter the same channel, so a retry waits behind commands already queued. When
 * login is needed the loop suspends on a stored continuation until continueAfterLogin (retry) or
 * releaseCoroutine (no retry) resumes it, and no other command runs meanwhile. startSynchronizer
 * must run before commands are consumed.
 */
package de.beldario.agricola.service.sync

import android.content.Context
import android.content.Intent
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.Revision
import de.beldario.agricola.mvp.login.KeycloakToken
import de.beldario.agricola.mvp.login.LoginActivity
import de.beldario.agricola.mvp.login.LogoffPresenter
import de.beldario.agricola.service.ICeresService
import de.beldario.agricola.service.ResponseStatus
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.update.AppUpdateHandler
import de.beldario.agricola.util.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Synchronizer(ceresService: ICeresService, context: Context, eventWhiteBoard: EventWhiteBoard) {

    private var active: Boolean = false
    private val TAG: String = this.javaClass.simpleName
    /**
     * Holds at most one pending login wait; it is cleared before resuming, so a second resume call
     * finds null and does nothing.
     */
    private var loginContinuation: Continuation<Int>? = null
    /**
     * Default capacity is rendezvous, so each send suspends until the loop receives it.
     */
    private val channel = Channel<FullSyncCommand>()
    private var job: Job? = null

    fun startSynchronizer() {
        job = GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Suspends until a command arrives; exceptions from handling are caught so the
                // loop goes on to the next command.
                val fullSyncCommand = channel.receive()
                try {
                    handleFullSyncCommand(fullSyncCommand)
                } catch (e: Throwable) {
                    // swallow
                }
            }
        }
    }

    private suspend fun handleFullSyncCommand(syncCommand: FullSyncCommand) {
        // Companion-level, so it is visible across instances; cleared in finally whatever the
        // outcome.
        currentCommand = syncCommand
        try {
            active = true
            executeNextCommand(syncCommand)
        } finally {
            active = false
            currentCommand = null
        }
    }

    fun fullSync(listener: ICeresSynchronizationListener) {
        enqueueCommand(FullSyncCommand(listener))
    }

    fun stop() {
        job?.cancel()
    }

    private suspend fun executeNextCommand(syncCommand: FullSyncCommand) {
        // Offline after initial sync, the listener gets a connection error; offline before it, the
        // login screen opens with NO_NETWORKING and the command is neither retried nor reported.
        if (!NetworkUtil.isNetworkConnected(this.context)) {
            if (Revision.initialSyncCompleted()) {
                val response = ResponseStatus.error(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
                notifyCommandComplete(response, syncCommand)
            } else {
                _waitForAuthentication(Globals.Login.Status.NO_NETWORKING)
            }
        } else {
            val response = ceresService.fullSync()
            handleResult(response, syncCommand)
        }
    }

    private fun enqueueCommand(syncCommand: FullSyncCommand) {
        GlobalScope.launch() {
            // A closed channel drops the command instead of throwing on send.
            if (channel.isClosedForSend) return@launch
            channel.send(syncCommand)
        }
    }

    private suspend fun handleResult(responseStatus: ResponseStatus, syncCommand: FullSyncCommand) {
        // Computed before the success check, because a successful response can still be turned
        // into an authentication case.
        val emptyPartition = checkEmptyPartition()
        if (responseStatus.isSuccessful) {
            if (!emptyPartition) {
                eventWhiteBoard.postEvent("syncCompleted", "")
                notifyCommandComplete(responseStatus, syncCommand)
                return
            } else {
                // Example: status 200, initial sync not done, and the account repository at
                // revision 0 gives code 401 with reason PARTITION_EMPTY, which the 401 branch
                // below handles.
                responseStatus.code = HttpURLConnection.HTTP_UNAUTHORIZED
                responseStatus.reason = Globals.Login.Status.PARTITION_EMPTY
            }
        }

        if (responseStatus.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val reason = if (responseStatus.reason != ResponseStatus.NO_REASON) responseStatus.reason else 0
            val token = AgricolaApplication.instance.properties.token
            // With a stored token, the first 401 tries one refresh; tokenRefreshed marks the
            // command so a second 401 goes to the login wait instead.
            if (syncCommand.tokenRefreshed || !StringUtils.isNotEmpty(token)) {
                waitForAuthentication(syncCommand, reason)
            } else {
                retryWithRefreshedToken(syncCommand)
            }
        } else if (responseStatus.code == HttpURLConnection.HTTP_FORBIDDEN) {
            // A 403 clears and saves both tokens, resets the account's data and opens login with
            // hint 403; the listener is not notified.
            AgricolaApplication.instance.properties.token = null
            AgricolaApplication.instance.properties.refreshToken = null
            AgricolaApplication.instance.properties.save()
            val accountId = AgricolaApplication.instance.properties.accountId
            LogoffPresenter.resetData(accountId)
            startLoginActivity(403)
        } else if (responseStatus.code == HttpURLConnection.HTTP_PRECON_FAILED) {
            // ignored
        } else if (responseStatus.code == Globals.Ceres.ResponseCode.ERROR_UDM_VERSION) {
            handleUDMUpgrade()
        } else if (Revision.initialSyncCompleted()) {
            notifyCommandComplete(responseStatus, syncCommand)
        } else {
            val loginHint: Int = if (responseStatus.code == HttpURLConnection.HTTP_NOT_IMPLEMENTED) {
                Globals.Login.Status.SERVER_NOT_AVAILABLE
            } else {
                Globals.Login.Status.INITIAL_SYNC_NOT_COMPLETED
            }
            waitForAuthentication(syncCommand, loginHint)
        }
    }

    private suspend fun retryWithRefreshedToken(syncCommand: FullSyncCommand) {
        try {
            val token: KeycloakToken? = ceresService.refreshToken()

            if (token != null) {
                // the refresh-token worked, retry the request
                syncCommand.tokenRefreshed = true
                // Re-enqueues the same command object, so tokenRefreshed is still true on its next
                // run.
                retry(syncCommand)
            } else {
                // the refresh-token did not work, start the login
                startLoginActivity(0)
            }
        } catch (e: Throwable) {
            // A failed refresh call also opens login with hint 0 and leaves the listener
            // unnotified.
            startLoginActivity(0)
        }
    }

    private fun checkEmptyPartition(): Boolean {
        var partitionEmpty = false
        if (!Revision.initialSyncCompleted()) {
            val accountId = AgricolaApplication.instance.properties.accountId
            if (accountId == null) {
                return false
            }
            // True if either the account's repository or "SYSTEM" is at revision 0; only checked
            // while the initial sync is incomplete.
            partitionEmpty = listOf(accountId, "SYSTEM").stream()
                    .filter { Revision.getRepositoryRevision(it) == 0L }
                    .findFirst()
                    .isPresent
        }
        return partitionEmpty
    }

    private fun handleUDMUpgrade() {
        stop()
        forceAppUpdate()
    }

    private fun notifyCommandComplete(responseStatus: ResponseStatus, command: FullSyncCommand) {
        // Listener callbacks are delivered on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            command.listener.finished(responseStatus)
        }
    }

    private suspend fun waitForAuthentication(syncCommand: FullSyncCommand, loginHint: Int) {
        val result = _waitForAuthentication(loginHint)
        // Result 0, from continueAfterLogin or from an exception while waiting, leads to a retry,
        // or to a success report if the command was canceled.
        if (result == 1) return // released through releaseCoroutine(), no retry

        if (!syncCommand.canceled) {
            retry(syncCommand)
        } else {
            notifyCommandComplete(ResponseStatus.success(), syncCommand)
        }
    }

    private fun retry(syncCommand: FullSyncCommand) {
        enqueueCommand(syncCommand)
    }

    private suspend fun _waitForAuthentication(loginHint: Int): Int {
        return try {
            startLoginActivity(loginHint)
            // Suspends the sync loop itself until one of the two release methods resumes it.
            waitForResume()
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * The continuation is only stored here; resuming happens from outside this coroutine.
     */
    private suspend fun waitForResume() : Int = suspendCoroutine {
        loginContinuation = it
    }

    fun releaseCoroutine() {
        val continuation = loginContinuation
        loginContinuation = null
        // Resuming with 1 makes waitForAuthentication return without retrying or notifying.
        continuation?.resume(1)
    }

    @Synchronized
    fun continueAfterLogin() : Boolean {
        return try {
            val continuation = loginContinuation
            loginContinuation = null
            continuation?.resume(0)
            continuation != null
        } catch (e: Throwable) {
            false
        }
    }

    private fun startLoginActivity(loginHint: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            startAuthentication(loginHint)
        }
    }

    private fun startAuthentication(loginHint: Int) {
        val intent = Intent(context, LoginActivity::class.java)
        // Required when starting an activity from a non-Activity context, such as the application
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("login_hint", loginHint)
        context.startActivity(intent)
    }

    private fun forceAppUpdate() {
        val updateHandler = AppUpdateHandler()
        updateHandler.forceUpdate(context)
    }

    /**
     * True for the whole handling of a command, including time spent suspended waiting for login.
     */
    fun isActive() : Boolean {
        return active
    }

    var ceresService : ICeresService = ceresService
    var context : Context = context
    var eventWhiteBoard : EventWhiteBoard = eventWhiteBoard

    companion object {
        var currentCommand : FullSyncCommand? = null
    }
}
