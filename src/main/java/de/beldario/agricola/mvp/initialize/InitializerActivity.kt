/*
 * Startup screen that sets up server access, the database and permissions through its presenter,
 * then replaces itself with the map screen. onCreate wires the tracking permission helper into the
 * presenter and runs emulator detection. It then goes straight to onServerConfigured unless the
 * URL dialog is shown. Permission results and activity results are handed to the presenter, and
 * dataLoaded starts translation processing and enters the app.
 */
package de.beldario.agricola.mvp.initialize

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.databinding.ActivityInitializerBinding
import de.beldario.agricola.mvp.map.MapsActivity
import de.beldario.agricola.util.TrackingPermissionHelper
import de.beldario.agricola.util.TranslationHelper

class InitializerActivity: MvpActivity<IInitializerView, InitializerPresenter>(), IInitializerView {
    lateinit var binding: ActivityInitializerBinding

    companion object {
        private const val ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 1
        /**
         * Set only in enterApplication; as a companion field it stays true for the rest of the
         * process.
         */
        var intialized = false
    }

    /**
     * Shows no dialog; it runs the continuation at once.
     */
    override fun showDBMigrationDialog(callback: () -> Unit) {
        callback.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInitializerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureTrackingPermissionHandler()
        AgricolaApplication.component().inject(this)
        presenter.detectEmulator()
        // When showURLDialog returns true, the setup in onServerConfigured is not run from here.
        if (!CeresURLDialogHelper().showURLDialog(this)) {
            onServerConfigured()
        }
    }

    private fun configureTrackingPermissionHandler() {
        val trackingPermissionHelper = TrackingPermissionHelper()
        trackingPermissionHelper.initialize(this)
        presenter.trackingPermissionHelper = trackingPermissionHelper
    }

    fun onServerConfigured() {
        // The presenter is injected before its proxy, database, harvest-year and permission steps
        // run, in that order.
        AgricolaApplication.component().inject(presenter)
        presenter.updateServiceProxy()
        presenter.initDatabase()
        presenter.observeHarvestYear()
        presenter.checkPermissions(this)
    }

    override fun createPresenter(): InitializerPresenter {
        return InitializerPresenter()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts to every result regardless of request code or grant outcome; the presenter
        // decides what follows.
        presenter.handleBasicPermissionsUpdated()
    }


    override fun requestPermissions(requestedPermissions: Array<out String>) {
        ActivityCompat.requestPermissions(this, requestedPermissions, ASK_MULTIPLE_PERMISSION_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result, whatever its code, triggers a data load.
        presenter.loadData()
    }

    override fun dataLoaded() {
        val callback: () -> Unit = {}

        // The callback is empty, and enterApplication runs right after this call without waiting
        // for it.
        TranslationHelper().processTranslations(resources, callback)
        enterApplication()
    }

    private fun enterApplication() {
        intialized = true
        MapsActivity.forceFollowMap()
        finish()
        startActivity(Intent(this, MapsActivity::class.java))
    }
}
