/*
 * Prepares the local Sugar ORM SQLite database at startup, then loads data once permissions are
 * granted. initDatabase drops every table when the schema probe fails, no "Measure" revision
 * exists or the device id is invalid. It then recreates the schema and indexes and writes back the
 * device id, and counting down initializationLatch is its last step. After the basic permissions
 * are granted, the GPS service starts, system data is imported on the IO dispatcher and a full
 * sync runs with this presenter as listener. When the sync finishes, the harvest year is
 * reconciled and cultivation contours are refreshed before the view hears dataLoaded; the
 * companion DB_READY flag and the latch are state shared with other code.
 */
package de.beldario.agricola.mvp.initialize

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.orm.SugarDb
import com.orm.SugarRecord
import com.orm.util.NamingHelper

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.AppLog
import de.beldario.agricola.model.DeviceId
import de.beldario.agricola.model.Entity
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.EntityInfo
import de.beldario.agricola.model.Properties
import de.beldario.agricola.model.RelationLink
import de.beldario.agricola.model.Revision
import de.beldario.agricola.model.Translation
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.service.ICeresService
import de.beldario.agricola.service.ResponseStatus
import de.beldario.agricola.service.SystemDataImporter
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.service.sync.ICeresSynchronizationListener
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.service.tracking.GPSServiceManager
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.PermissionHelper
import de.beldario.agricola.util.TrackingPermissionHelper

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.concurrent.CountDownLatch

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitializerPresenter : MvpBasePresenter<IInitializerView>(), ICeresSynchronizationListener {

    companion object {
        /**
         * Set true by postDbReady at the end of prepareDatabase and never reset here.
         */
        var DB_READY: Boolean = false

        /**
         * Count of one, counted down only at the end of initDatabase, so any waiter is released
         * after the first initialization and later calls leave it open.
         */
        var initializationLatch: CountDownLatch = CountDownLatch(1)

        /**
         * Forwards changes of the "harvestyear" property to the event whiteboard as a
         * "harvestYearChanged" event carrying the new value.
         */
        class HarvestYearObserver(val eventWhiteBoard: EventWhiteBoard) :
            PropertyChangeListener {

            fun install() {
                Properties.instance()
                    .addPropertyChangeListener("harvestyear", this)
            }

            override fun propertyChange(evt: PropertyChangeEvent) {
                if ("harvestyear" == evt.propertyName) {
                    eventWhiteBoard.postEvent("harvestYearChanged", evt.newValue)
                }
            }
        }
    }

    lateinit var trackingPermissionHelper: TrackingPermissionHelper

    @Inject
    lateinit var gpsServiceManager: GPSServiceManager

    @Inject
    lateinit var ceresService: ICeresService

    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger

    @Inject
    lateinit var eventWhiteBoard: EventWhiteBoard

    /**
     * Import and sync are started independently with no ordering between them; the sync reports
     * back through finished on this listener.
     */
    fun loadData() {
        GlobalScope.launch(Dispatchers.IO) {
            SystemDataImporter(AgricolaApplication.instance).importSystemData()
        }
        // now trigger the sync as well
        synchronizationTrigger.fullSync(this)
    }

    /**
     * The status is not checked, so contours are preloaded after failed syncs as well as
     * successful ones.
     */
    override fun finished(success: ResponseStatus) {
        preloadHarvestYearContours()
    }

    private fun preloadHarvestYearContours() {
        // The harvest year is settled on a background dispatcher first, so the contour refresh on
        // Main sees the updated year; the view is notified only from the refresh callback.
        GlobalScope.launch() {
            updateHarvestYear()
            GlobalScope.launch(Dispatchers.Main) {
                CultivationContourLoader().refreshContours(eventWhiteBoard) {
                    notifyDataLoaded()
                }
            }
        }
    }

    internal fun notifyDataLoaded() {
        // If no view is attached at that moment the notification is dropped.
        ifViewAttached { view -> view.dataLoaded()}
    }

    private fun updateHarvestYear() {
        val harvestYearOptions = Helper.getHarvestYearOptions()
        var currentHarvestYear = Helper.getHarvestYear()
        // HarvestYearSelection picks the year from the current options and the stored year, and
        // the choice is written back through Helper.
        currentHarvestYear = HarvestYearSelection.selectHarvestYear(harvestYearOptions, currentHarvestYear)
        Helper.setHarvestYear(currentHarvestYear)
    }

    fun checkPermissions(context: Context) {
        // The first lambda runs when the permissions are present; the second receives the missing
        // ones and is ignored while no view is attached.
        PermissionHelper.checkPermissions(context, { handleBasicPermissionsUpdated() }, { permissions ->
            view?.requestPermissions(permissions) })
    }

    fun handleBasicPermissionsUpdated() {
        gpsServiceManager.startService(AgricolaApplication.instance)
        loadData()
    }

    private fun postDbReady() {
        DB_READY = true
        eventWhiteBoard.postEvent("dbReady", "")
    }

    fun initDatabase() {
        // Read before any drop, because dropping all tables also removes the stored Properties; a
        // valid id is written back by applyDeviceId after the tables are recreated.
        var deviceId : String? = fetchDeviceId()
        var deviceIdInvalid : Boolean = !DeviceId.isValidDeviceId(deviceId)
        if (migrationRequired() || deviceIdInvalid) {
            AppLog.log("InitializerPresenter", "Migration required")
            // Failures in reset, dialog or drop are swallowed so prepareDatabase still runs.
            try {
                Properties.reset();
                // The dialog callback runs prepareDatabase again, so "dbReady" can be posted
                // twice.
                showDBMigrationDialog()
                dropTables()
            } catch (t: Throwable) {
            }
            AppLog.log("InitializerPresenter", "All tables dropped")
        }
        prepareDatabase()
        // An invalid or unreadable id is replaced by a newly created one.
        applyDeviceId(if (deviceIdInvalid) DeviceId.createDeviceId() else deviceId)
        initializationLatch.countDown();
    }

    private fun applyDeviceId(deviceId: String?) {
        deviceId?.let { id ->
            try {
                Properties.instance().deviceId = id
                Properties.instance().save()
            } catch(t: Throwable) {
            }
        }
    }

    private fun fetchDeviceId(): String? {
        var deviceId: String? = null
        // Returns null when Properties cannot be read, for example when its table no longer
        // matches.
        try {
            deviceId = Properties.instance().deviceId
        } catch (t: Throwable) {
        }
        return deviceId;
    }

    private fun dropTables() {
        val db = EntityHelper.getWritableDatabase()
        val c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)
        var tableNames: MutableList<String> = ArrayList()
        // Names are collected and the cursor closed before dropping, so sqlite_master is not
        // changed while it is being read; internal tables prefixed "sqlite" are skipped.
        while (c.moveToNext()) {
            val tableName = c.getString(0)
            if (!tableName.startsWith("sqlite")) {
                tableNames.add(tableName)
            }
        }
        c.close()

        for (name: String in tableNames) {
            db.execSQL("DROP TABLE IF EXISTS $name")
        }
    }

    private fun prepareDatabase() {
        val db = EntityHelper.getWritableDatabase()
        // Throws if EntityHelper has no SugarDb.
        val sugarDb: SugarDb = EntityHelper.getSugarDB()!!
        sugarDb.onCreate(db)
        db?.let {
            for (entity in EntityHelper.PERSISTENT_CLASSES) {
                // Only Entity subclasses receive a UID index; other persistent classes get only
                // the explicit indexes below.
                if (Entity::class.java.isAssignableFrom(entity)) {
                    addUIdIndex(entity, db)
                }
            }
            createIndexOnRelationLink(db)
            createIndexOnEntityInfo(db)
            createIndexOnTranslationKey(db)
            createIndexOnCultivation(db)
        }
        // Runs even when no writable database was returned.
        postDbReady()
    }

    private fun showDBMigrationDialog() {
        view?.let {
            it.showDBMigrationDialog({
                prepareDatabase()
            })
        }
    }

    private fun migrationRequired(): Boolean {
        var migrationRequired = checkSchemeInvalid()
        if (!migrationRequired) {
            try {
                // Missing a Revision whose partition equals "Measure", ignoring case, also forces
                // a rebuild; if listing throws, no migration is requested.
                migrationRequired = !Revision.listAll(Revision::class.java).stream()
                    .filter { r -> "Measure".equals(r.partition, true) }.findFirst()
                    .isPresent
            } catch (t: Throwable) {
            }
        }
        return migrationRequired
    }

    private fun checkSchemeInvalid(): Boolean {
        try {
            for (entity in EntityHelper.PERSISTENT_CLASSES) {
                if (SugarRecord::class.java.isAssignableFrom(entity)) {
                    // Probes each table by saving and deleting a fresh row; a class without a
                    // no-arg constructor or a column mismatch throws and marks the scheme invalid.
                    val record: SugarRecord = entity.newInstance()
                    record.save()
                    record.delete()
                    println(record)
                }
            }
        } catch (t: Throwable) {
            return true;
        }
        return false;
    }

    private fun createIndexOnCultivation(db: SQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS index_cultivation ON " + NamingHelper.toSQLName(Cultivation::class.java) + " (YEAR);");
    }

    private fun createIndexOnEntityInfo(db: SQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS index_entity_info_link ON " + NamingHelper.toSQLName(EntityInfo::class.java) + " (UID);");
    }

    private fun createIndexOnRelationLink(db: SQLiteDatabase) {
        // The column order lets lookups by NAME alone, or by NAME and SOURCE_UDM_ID, use this
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_relation_link ON " + NamingHelper.toSQLName(RelationLink::class.java) + " (NAME, SOURCE_UDM_ID, TARGET_UDM_ID);");
    }

    private fun addUIdIndex(entity: Class<out SugarRecord>, db: SQLiteDatabase) {
        val tableName = NamingHelper.toSQLName(entity)
        // For RelationLink, toSQLName gives RELATION_LINK, so the index is named
        // index_relation_link_uid; IF NOT EXISTS keeps repeated runs harmless.
        val indexName = "index_" + tableName.toLowerCase() + "_uid"
        db.execSQL("CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName + " (UID);");
    }

    private fun createIndexOnTranslationKey(db: SQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS index_translation_key ON " + NamingHelper.toSQLName(Translation::class.java) + " (KEY);");
    }

    fun observeHarvestYear() {
        // Each call installs a new observer, so repeated calls post duplicate events.
        InitializerPresenter.Companion.HarvestYearObserver(eventWhiteBoard).install()
    }

    fun updateServiceProxy() {
        ceresService.refreshServiceProxy()
    }

    // Intentionally left empty.
    fun detectEmulator() {
    }
}
