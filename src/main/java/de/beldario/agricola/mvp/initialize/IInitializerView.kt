/*
 * View callbacks for initialization: permission requests, load completion and a migration prompt
 * with a continuation.
 */
package de.beldario.agricola.mvp.initialize

import com.hannesdorfmann.mosby3.mvp.MvpView

interface IInitializerView: MvpView {
    fun requestPermissions(requestedPermissions: Array<out String>)
    fun dataLoaded()
    fun showDBMigrationDialog(callback: () -> Unit)
}
