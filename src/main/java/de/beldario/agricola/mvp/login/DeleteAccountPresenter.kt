/*
 * Deletes the account through the injected ceresService on a GlobalScope coroutine. A failure is
 * caught and only logged, and the view hears of neither outcome, so ceresService must be injected
 * before deleteAccount runs.
 */
package de.beldario.agricola.mvp.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import de.beldario.agricola.service.ICeresService

import javax.inject.Inject

import android.util.Log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class DeleteAccountPresenter : MvpBasePresenter<IDeleteAccountView>() {

    @Inject
    lateinit var ceresService: ICeresService

    fun deleteAccount() {
        GlobalScope.async {
            try {
                ceresService.deleteAccount()
            } catch (e: Exception) {
                Log.e("DeleteAccountPresenter", "Account deletion failed", e)
            }
        }
    }

}
