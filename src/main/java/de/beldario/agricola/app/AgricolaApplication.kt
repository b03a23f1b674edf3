/*
 * Application object that sets up the Sugar database context on start, builds the Dagger
 * component, injects its three fields, then starts the token refresh service. The companion hands
 * the instance and the component to code that holds no reference to them. Both are lateinit, so
 * calling getContext() or component() before onCreate throws.
 */
package de.beldario.agricola.app

import android.app.Application
import android.content.Context
import com.orm.SugarContext
import de.beldario.agricola.dagger.DaggerGraphComponent
import de.beldario.agricola.model.Properties
import de.beldario.agricola.service.RefreshTokenService
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.service.tracking.GPSServiceManager
import javax.inject.Inject

class AgricolaApplication : Application() {

    @Inject
    lateinit var eventWhiteBoard: EventWhiteBoard

    @Inject
    lateinit var gpsServiceManager: GPSServiceManager

    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger

    val properties: Properties
        get() = Properties.instance()

    override fun onCreate() {
        super.onCreate()
        // Set before Sugar's class scan, which runs static blocks that call getContext().
        instance = this
        SugarContext.init(this)
        // The component is built after Sugar is ready and before inject, which needs it.
        component = DaggerGraphComponent.Initializer.init(this)
        component.inject(this)
        RefreshTokenService().start()
    }

    companion object {

        lateinit var instance: AgricolaApplication

        private lateinit var component: DaggerGraphComponent

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun component(): DaggerGraphComponent = component
    }
}
