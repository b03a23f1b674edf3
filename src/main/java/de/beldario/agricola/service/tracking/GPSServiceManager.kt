/*
 * Binds to GPSService at most once and exposes the bound service, if there is one, as an Optional.
 * startService creates a GPSServiceConnection and binds with BIND_AUTO_CREATE. When the binder
 * arrives, the connection takes the service from TrackingServiceBinder and notifies every
 * registered observer. Observers are kept in a set, so an observer registered twice is notified
 * once.
 */
package de.beldario.agricola.service.tracking

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import java.util.Optional

open class GPSServiceManager {

    private val observers = HashSet<IGPSServiceObserver>()
    private var serviceConnection: GPSServiceConnection? = null

    val gpsService: Optional<GPSService>
        get() = Optional.ofNullable(serviceConnection?.gpsService)

    fun startService(context: Context): Boolean {
        // Returns false when a connection already exists, and true when this call started the
        // bind.
        return if (serviceConnection != null) {
            false
        } else {
            if (!gpsService.isPresent) {
                doStart(context)
            }
            true
        }
    }

    private fun doStart(context: Context) {
        val intent = Intent(context, GPSService::class.java)
        serviceConnection = GPSServiceConnection()
        context.bindService(intent, serviceConnection as GPSServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun notifyServiceConnected() {
        for (observer in observers) {
            observer.serviceStateChanged()
        }
    }

    fun registerServiceStateObserver(observer: IGPSServiceObserver) {
        observers.add(observer)
    }

    fun unregisterServiceStateObserver(observer: IGPSServiceObserver) {
        observers.remove(observer)
    }

    inner class GPSServiceConnection : ServiceConnection {

        var gpsService: GPSService? = null

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            gpsService = (service as TrackingServiceBinder).gpsService
            notifyServiceConnected()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the service reference is cleared. The connection object stays, so startService
            // keeps returning false and observers get no notification.
            gpsService = null
        }

    }
}
