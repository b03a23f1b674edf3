/*
 * Runs a two-stage location permission flow for an activity and reports the outcome through an
 * ITrackingPermissionHandler. It asks for fine location first, and only after that is granted does
 * it check background location, which is needed from Android Q on. The outcome is reported as
 * onSuccess or onReject. initialize must run before checkTrackingPermission, because it registers
 * the launchers and stores the activity that later steps use. Marker files in the app's files
 * directory record whether each request or rationale has already happened. Combined with
 * shouldShowRequestPermissionRationale, these markers tell a first request apart from a permanent
 * denial, and they persist across app restarts.
 */
package de.beldario.agricola.util

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.databinding.PermissionRationaleDialogBinding
import de.beldario.agricola.databinding.PermissionSettingsBinding
import java.io.File
import java.io.FileWriter

class TrackingPermissionHelper {

    private lateinit var foregroundLocationRequestLauncher: ActivityResultLauncher<String>
    private lateinit var backgroundLocationRequestLauncher: ActivityResultLauncher<String>

    /**
     * Replaced on every checkTrackingPermission call, so the launcher callbacks and dialog buttons
     * always report to the most recent caller.
     */
    private lateinit var iTrackingPermissionHandler: ITrackingPermissionHandler

    private lateinit var context: ComponentActivity

    /**
     * Marker file whose existence indicates that the background rationale was already shown.
     */
    private val backgroundRationale: File
        get() {
            val filesDir = context.filesDir
            return File(filesDir, RATIONALE_MARKER_BG)
        }

    /**
     * Marker file whose existence indicates that the foreground permission was already requested.
     */
    private val foregroundRationale: File
        get() {
            val filesDir = context.filesDir
            return File(filesDir, RATIONALE_MARKER_FG)
        }

    /**
     * Registers the permission request launchers on the given activity.
     * @param context The activity used for registering the launchers and showing the dialogs.
     */
    fun initialize(context: ComponentActivity) {
        // Every other member reads this activity, so calling checkTrackingPermission before
        // initialize fails on the uninitialized lateinit property.
        this.context = context

        backgroundLocationRequestLauncher = context.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it) {
                iTrackingPermissionHandler.onSuccess()
            } else {
                iTrackingPermissionHandler.onReject()
            }
        }

        // A granted foreground request chains into the background check, so onSuccess is only
        // reported once both stages pass.
        foregroundLocationRequestLauncher = context.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it) {
                checkBackGroundLocation()
            } else {
                iTrackingPermissionHandler.onReject()
            }
        }
    }

    /**
     * Starts the check of the needed permissions and does exit with a call of the related [ITrackingPermissionHandler].
     */
    fun checkTrackingPermission(iTrackingPermissionHandler: ITrackingPermissionHandler) {
        this.iTrackingPermissionHandler = iTrackingPermissionHandler

        if (ContextCompat.checkSelfPermission(
                AgricolaApplication.instance,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {

            // With no marker, the permission has never been asked for, so it is requested
            // directly. The marker is written right after launch, while the result is still
            // pending.
            if (!foregroundRationaleShown()) {
                foregroundLocationRequestLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                markForegroundRationaleShown()
            } else {
                // The marker rules out the never-asked case. A false answer from the system
                // therefore means the user has denied the permission permanently, and only the
                // settings screen can still grant it.
                if (!context.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showGoToSettings()
                } else {
                    foregroundLocationRequestLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    markForegroundRationaleShown()
                }
            }
        } else {
            checkBackGroundLocation()
        }
    }

    private fun checkBackGroundLocation() {
        // Before Q there is no separate background permission, so fine location alone is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            iTrackingPermissionHandler.onSuccess()
        } else {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                iTrackingPermissionHandler.onSuccess()
            } else if (!backgroundRationaleShown()) {
                showPermissionRationale()
            } else {
                // If the rationale was shown before and the system no longer asks for one, the
                // request goes straight to the launcher without the dialog.
                if (context.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    showPermissionRationale()
                } else {
                    requestBackgroundPermission()
                }
            }
        }
    }

    private fun showGoToSettings() {
        val dialog = Dialog(context)
        val binding = PermissionSettingsBinding.inflate(context.layoutInflater)
        dialog.setContentView(binding.root)
        // The dialog takes 90% of the screen width and 60% of the height; for example, a 1080×2400
        // screen gives a 972×1440 dialog.
        val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
        val  height = (context.resources.displayMetrics.heightPixels * 0.6).toInt()
        dialog.window?.setLayout(width, height)
        dialog.setCancelable(false)

        binding.ok.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.parse("package:" + context.packageName)
            intent.data = uri
            ContextCompat.startActivity(context, intent, null)
            // The grant made in settings is not observed here, so the flow ends as a rejection.
            // The caller has to run checkTrackingPermission again afterwards.
            iTrackingPermissionHandler.onReject()
            dialog.dismiss()

        }
        binding.cancel.setOnClickListener {
            iTrackingPermissionHandler.onReject()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showPermissionRationale() {
        // The marker is written when the dialog appears, not when the user accepts it, so a
        // cancelled dialog still counts as shown.
        markBackgroundRationaleShown()

        val dialog = Dialog(context)
        val binding = PermissionRationaleDialogBinding.inflate(context.layoutInflater)
        dialog.setContentView(binding.root)
        val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
        val  height = (context.resources.displayMetrics.heightPixels * 0.6).toInt()
        dialog.window?.setLayout(width, height)
        dialog.setCancelable(false)

        binding.ok.setOnClickListener {
            dialog.dismiss()
            requestBackgroundPermission()
        }
        binding.cancel.setOnClickListener {
            dialog.dismiss()
            iTrackingPermissionHandler.onReject()
        }

        dialog.show()
    }

    private fun requestBackgroundPermission() {
        // ACCESS_BACKGROUND_LOCATION exists only from Q on. Below Q nothing is launched and no
        // handler method is called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundLocationRequestLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }

    /**
     * Checks if the file of the background rationale exists.
     * @return True in case the file exists or false if not.
     */
    private fun backgroundRationaleShown(): Boolean {
        return backgroundRationale.exists()
    }

    /**
     * Marks the background rationale by creating the related file.
     */
    private fun markBackgroundRationaleShown() {
        val rationaleFile = backgroundRationale
        // FileWriter creates or truncates the file. Only the file's existence is checked later,
        // and its content is never read. An IOException here propagates to the permission check.
        val fileWriter = FileWriter(rationaleFile)

        fileWriter.append("#")
        fileWriter.flush()
        fileWriter.close()
    }

    /**
     * Checks if the file of the foreground rationale exists.
     * @return True in case the file exists or false if not.
     */
    private fun foregroundRationaleShown(): Boolean {
        return foregroundRationale.exists()
    }

    /**
     * Marks the foreground rationale by creating the related file.
     */
    private fun markForegroundRationaleShown() {
        val rationaleFile = foregroundRationale
        // Same marker scheme as the background file, with a separate name, so each stage is
        // tracked on its own.
        val fileWriter = FileWriter(rationaleFile)

        fileWriter.append("#")
        fileWriter.flush()
        fileWriter.close()
    }

    companion object {
        private const val RATIONALE_MARKER_BG = "rationaleMarkerBG"
        private const val RATIONALE_MARKER_FG = "rationaleMarkerFG"
    }
}
