/*
 * Base class for MVP activities that sends the app to the initializer screen until setup is done
 * and keeps the resumed activity in a shared static field. On resume it builds the drawer helper
 * and passes it lifecycle events; on pause it ends any open action mode and clears the field.
 */
package de.beldario.agricola.mvp

import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import de.beldario.agricola.custom.navigation.SnapNavigationHelper
import de.beldario.agricola.model.AppLog
import de.beldario.agricola.mvp.initialize.InitializerActivity

abstract class AgricolaMvpBaseActivity<VIEW : MvpView, PRESENTER : MvpPresenter<VIEW>> : MvpActivity<VIEW, PRESENTER>() {

    /**
     * Holds the last action mode that was started, so onPause can finish it.
     */
    private var mActionMode: ActionMode? = null

    private var navigationHelper: SnapNavigationHelper? = null

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        mActionMode = mode
    }

    private fun endActionMode() {
        mActionMode?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLog.log("Creating activity: ${javaClass.canonicalName}")

        // Until the initializer flag is set, this starts the initializer in a new task and
        // finishes this activity.
        if (!InitializerActivity.intialized) {
            val intent = Intent(this, InitializerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }

    }

    /**
     * With no navigation helper the back press does nothing; if the drawer is open, it is closed
     * instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (navigationHelper == null) {
            return
        }
        if (navigationHelper!!.isOpen) {
            SnapNavigationHelper.closeDrawer(this)
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // A finishing activity, such as one redirected in onCreate, never becomes current and gets
        // no navigation.
        if (isFinishing) {
            return
        }
        current = this

        configureNavigation()
        navigationHelper?.onResume()

        AppLog.log("Activated activity: ${javaClass.canonicalName}")
    }

    protected fun configureNavigation() {
        if (navigationHelper == null) {
            navigationHelper = SnapNavigationHelper(this)
        }
        navigationHelper = SnapNavigationHelper(this)
        navigationHelper?.configureNavigationDrawer()
    }

    override fun onPause() {
        super.onPause()
        navigationHelper?.onPause()
        endActionMode()
        current = null
    }

    companion object {
        var current: AgricolaMvpBaseActivity<*, *>? = null
    }

}
