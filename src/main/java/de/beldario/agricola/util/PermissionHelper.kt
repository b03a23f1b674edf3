/*
 * Checks a fixed set of storage and phone permissions against what is currently granted. It calls
 * only one of two callbacks: success when all are granted, or the error callback with the missing
 * ones. Nothing is requested here, the grant state is only read.
 */
package de.beldario.agricola.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionHelper {
    companion object {

        private val allPermissions = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        fun checkPermissions(
            context: Context,
            success: () -> Unit,
            errorCB: (Array<out String>) -> Unit
        ) {
            this.checkPermissions(context, success, errorCB, allPermissions)
        }

        private fun checkPermissions(
            context: Context,
            success: () -> Unit,
            errorCB: (Array<out String>) -> Unit,
            permissions: List<String>
        ) {
            // Keeps the list order, so if only CALL_PHONE is granted, errorCB gets
            // [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE].
            val notGranted = permissions.filter {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

            // Both callbacks run at once on the caller's thread, and an empty permission list
            // would go to success.
            if (notGranted.isNotEmpty()) {
                errorCB.invoke(notGranted)
            } else {
                success.invoke()
            }
        }

    }
}
