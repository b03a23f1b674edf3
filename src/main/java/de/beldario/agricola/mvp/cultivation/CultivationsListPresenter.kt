/*
 * Loads the cultivation list for one harvest year and hands it to the attached
 * ICultivationsListView. Attaching the view takes the year from the application properties and
 * starts a load. Between onResume and onPause the presenter listens for "contoursUpdated" and
 * "syncCompleted", and either event reloads the list with the year from Helper. Each load reads a
 * cursor on a background coroutine, adds a distance to the current GPS position for each row, and
 * then delivers the list on the main thread.
 */
package de.beldario.agricola.mvp.cultivation

import com.google.android.gms.maps.model.LatLng
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.service.event.IEventObserver
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.service.tracking.GPSLocationDispatcher
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.QueryHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils

class CultivationsListPresenter : MvpBasePresenter<ICultivationsListView>(),
    IEventObserver {

    @Inject
    lateinit var eventWhiteBoard: EventWhiteBoard
    @Inject
    lateinit var gpsLocationDispatcher: GPSLocationDispatcher
    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger

    /**
     * Set in attachView before the first load; loadCultivations reads it, so it must hold a value
     * before any reload.
     */
    private lateinit var harvestYear: String

    override fun attachView(view: ICultivationsListView) {
        super.attachView(view)
        harvestYear = AgricolaApplication.instance.properties.harvestYear.toString()
        reloadData(harvestYear)
    }

    fun onResume() {
        eventWhiteBoard.register("contoursUpdated", this)
        eventWhiteBoard.register("syncCompleted", this)
    }

    fun onPause() {
        eventWhiteBoard.unregister("contoursUpdated", this)
        eventWhiteBoard.unregister("syncCompleted", this)
    }

    fun reloadData(harvestyear: String) {
        // An empty year keeps the previous one, but the list is still reloaded.
        if (!StringUtils.isEmpty(harvestyear)) {
            harvestYear = harvestyear
        }
        loadCultivations()
    }

    /**
     * The event name and value are ignored; both events reload with the year that Helper currently
     * reports.
     */
    public override fun event(event: String, newValue: Any) {
        reloadData(Helper.getHarvestYear().toString())
    }

    /**
     * Reads the cultivations of the current harvest year in the background
     * and hands them to the view on the main thread.
     */
    private fun loadCultivations() {
        // A new list for each call, filled on the background coroutine and only read afterwards on
        // the main thread.
        val items = ArrayList<CultivationListItem>()
        GlobalScope.launch {
            val cursor = QueryHelper.cultivationCursor(harvestYear)
            val columnIndexUID = cursor.getColumnIndex("UID")
            val columnIndexName = cursor.getColumnIndex("NAME")
            val columnIndexNumber = cursor.getColumnIndex("NUMBER")
            val columnIndexArea = cursor.getColumnIndex("AREA")
            // Read once per load, so all rows use the same position; with no position every
            // distance stays 0.0.
            val currentLocation = gpsLocationDispatcher.currentLocation

            while (cursor.moveToNext()) {
                val uid = cursor.getString(columnIndexUID)
                val name = cursor.getString(columnIndexName)
                val number = cursor.getString(columnIndexNumber)
                var distance = 0.0
                if (currentLocation != null) {
                    distance = CultivationListItem.calculateDistance(
                        LatLng(currentLocation.latitude, currentLocation.longitude), uid
                    )
                }
                val area = cursor.getDouble(columnIndexArea)
                items.add(CultivationListItem(uid, name, number, distance, area))

            }
            cursor.close()
            // ifViewAttached drops the list if the view was detached while the query ran.
            GlobalScope.launch(Dispatchers.Main) {
                ifViewAttached { view -> view.setCultivations(items) }
            }
        }
    }
}
