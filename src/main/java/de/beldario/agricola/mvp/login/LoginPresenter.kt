/*
 * Drives the login flow after the user signs in: it exchanges an authorization code for a token,
 * then asks the service for account info and maps each outcome to exactly one callback on the
 * attached view. Network calls run in GlobalScope coroutines, and every view callback is posted to
 * the main dispatcher and skipped when no view is attached. If the server reports a different
 * account than the one stored locally, the old data is reset and the synchronizer released rather
 * than told to continue. The injected fields must be populated before any method is called.
 */
package de.beldario.agricola.mvp.login

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.CompanyScope
import de.beldario.agricola.model.Globals
import de.beldario.agricola.service.ICeresService
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.util.CompanyScopeUtility
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LoginPresenter : MvpBasePresenter<ILoginView>() {
    @Inject
    lateinit var ceresService: ICeresService

    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger

    fun notifySynchronizerGoOn() {
        // Always posts to the main dispatcher, so calling it from a main-thread coroutine, as the
        // account-info path does, queues the notification rather than running it inline.
        GlobalScope.launch(Dispatchers.Main) {
            synchronizationTrigger.notifyLoginSuccessful()
        }
    }

    /**
     * Exchanges the authorization code we have received for an access token and closes the login view.
     * Receiving such a token indicates that a user has signed in successfully.
     */
    fun handleAuthorizeCode(code: String) {
        GlobalScope.async(Dispatchers.IO) {
            val token = ceresService.fetchAccessToken(code)
            // The login view is closed whether or not a token came back; only a non-null token
            // fires the success callback.
            GlobalScope.launch(Dispatchers.Main) {
                view?.closeLoginView()
                if (token != null) {
                    view?.onKeycloakSuccess()
                }
            }
        }
    }

    fun fetchAuthenticationInfo() {
        GlobalScope.async {
            // Read before the request so the stored account can be compared with the one the
            // server returns.
            val oldWorkingAccountId = AgricolaApplication.instance.properties.accountId
            val response = ceresService.accountInfo()
            if (response == null) {
                GlobalScope.launch(Dispatchers.Main) {
                    view?.accountInfoOnFailedNoReason()
                }
                return@async
            }
            if (response.isSuccessful) {
                val body = response.body()!!
                FirebaseCrashlytics.getInstance().setCustomKey("next-account-id", body.accountId)
                // Runs before the status check, so an uninitialized account with a new id still
                // wipes the previous account's data.
                val dataReset = resetData(oldWorkingAccountId, body.accountId)
                if (body.status == Globals.Account.Status.UN_INITIALIZED) {
                    GlobalScope.launch(Dispatchers.Main) {
                        view?.accountInfoOnFailedUninitialized()
                    }
                    return@async
                }
                GlobalScope.launch(Dispatchers.Main) {
                    // After a reset the synchronizer has been released, so it is not told to go on
                    // here.
                    if (dataReset) {
                        view?.accountChanged()
                    } else {
                        notifySynchronizerGoOn()
                        view?.accountInfoOnSuccess()
                    }
                }
            } else {
                // Any value of this header selects the login-count callback; every other
                // unsuccessful response counts as a token validation failure.
                if (response.headers().get("x-failure-reason") != null) {
                    GlobalScope.launch(Dispatchers.Main) {
                        view?.accountInfoOnLoginCountExceeded()
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        view?.accountInfoOnTokenValidationFailed()
                    }
                }
            }
        }
    }

    private fun resetData(oldWorkingPartition: String?, newWorkingPartition: String): Boolean {
        // No stored account never resets; for example, old "a" and new "b" resets and returns
        // true, while "a" and "a" returns false.
        if (oldWorkingPartition != null && newWorkingPartition != oldWorkingPartition) {
            // We have logged in to another account. Remove all old data before this user continues work.
            LogoffPresenter.resetData(oldWorkingPartition)
            synchronizationTrigger.releaseSynchronizer()
            return true
        }
        return false
    }

    fun applyCompanyScope(scope: CompanyScope) {
        CompanyScopeUtility.setScope(scope)
        ceresService.refreshServiceProxy()
    }
}
