/*
 * Builds the SQL and cursor behind a measure list and decides when the attached view refreshes.
 * Subclasses supply a title and may append filter text. getCursor runs createSQL for each entity
 * class, and basicFilter limits each query to the harvest year's measure UIDs; the queries are
 * then joined with UNION and sorted by status and start. The UID list is cached in
 * allMeasureIdsForYear and cleared at the start of each getCursor call, so all parts of one
 * request share it. A helper object gets the injected services and forwards events; it is
 * registered in onResume and released in onPause.
 */
package de.beldario.agricola.mvp.measure.list

import android.database.Cursor
import android.util.Log
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.orm.util.NamingHelper
import com.orm.util.SugarCursor
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.Entity
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.util.QueryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.lang.StringUtils

abstract class MeasureListCommonPresenter :
    MvpBasePresenter<IMeasureListCommonView>() {
    private val measureListPresenterInjectionTarget: MeasureListPresenterInjectionTarget =
        MeasureListPresenterInjectionTarget(this)

    /**
     * Time of the last view refresh in whole seconds; the starting zero lets the first reloadData
     * call through.
     */
    private var lastSync: Long = 0

    private var allMeasureIdsForYear: List<String>? = null

    init {
        AgricolaApplication.component().inject(measureListPresenterInjectionTarget)
    }

    fun reloadData() {
        val now: Double = System.currentTimeMillis() / 1000.0
        // Allows one refresh per five seconds: with lastSync 100, a call at 104.9 is skipped, and
        // a call at 105.1 refreshes and stores 105.
        if (now - this.lastSync > 5) {
            ifViewAttached { view: IMeasureListCommonView -> view.updateList() }
            this.lastSync = now.toLong()
        }
    }

    fun onResume() {
        reloadData()
        measureListPresenterInjectionTarget.register()
    }

    fun onPause() {
        measureListPresenterInjectionTarget.unregister()
    }

    fun sync() {
        measureListPresenterInjectionTarget.synchronizer.fullSync(null)
    }

    fun isTrackingActive(): Boolean {
        return measureListPresenterInjectionTarget.isTrackingActive
    }

    fun isTrackingMeasure(uid: String): Boolean {
        return measureListPresenterInjectionTarget.isTrackingMeasure(uid)
    }

    internal fun basicFilter(): String {
        // Each UID is wrapped in single quotes so the joined list can go straight into an IN
        // clause.
        val uids: List<String> = this.allMeasureIdsForYear
            ?: QueryHelper.getAllMeasureIdsForYear(
                harvestYear
            ).map { i -> "'$i'" }
        this.allMeasureIdsForYear = uids

        // With no measures for the year, the always-false condition returns no rows instead of
        // building an empty IN list.
        return if (uids.isEmpty())
            " 1 = 0 "
        else
            " UID IN (" + StringUtils.join(uids, ", ") + ") AND DELETED=0 "
    }

    open fun getMeasureFilter(): String {
        return ""
    }

    /**
     * Subclasses return text that starts with " AND"; an empty string adds nothing to the query.
     */
    open suspend fun getMeasureFilterAsync(): String {
        return getMeasureFilter()
    }

    abstract val toolBarTitle: String


    open val harvestYear: Int
        get() = AgricolaApplication.instance.properties.harvestYear

    suspend fun getCursor(classes: List<Class<out Entity>>): Cursor? {
        return withContext(Dispatchers.IO) {
            allMeasureIdsForYear = null
            var queries: MutableList<String> = ArrayList<String>()

            for (aClass in classes) {
                queries.add(createSQL(aClass))
            }

            // Run each part separately so that a failing part can be logged on its own
            for ((j, sq) in queries.withIndex()) {
                try {
                    EntityHelper.getWritableDatabase().rawQuery(sq, emptyArray<String>()).close()
                } catch (e: Exception) {
                    Log.e("OSS", "Part[$j] FAILED: ${e.message}\nSQL=$sq")
                }
            }

            // The trial runs above only log their failures, but an error in the combined query is
            // logged and rethrown to the caller.
            val complete =
                StringUtils.join(queries, " UNION ") + " ORDER BY STATUS ASC, START DESC"
            try {
                val cursor = EntityHelper.getWritableDatabase()
                    .rawQuery(complete, emptyArray<String>())
                SugarCursor(cursor)
            } catch (e: Exception) {
                Log.e("getCursor", "SQL error: ${e.message}\nSQL: $complete")
                throw e
            }

        }
    }

    suspend fun createSQL(aClass: Class<out Entity?>): String {
        return withContext(Dispatchers.IO) {
            var query = ("SELECT ID, UID, NAME, START, "
                    + "datetime(START) AS dts, STATUS FROM " + NamingHelper.toSQLName(aClass)
                    + " WHERE " + basicFilter())

            val measureFilter = getMeasureFilterAsync()
            if (!StringUtils.isEmpty(measureFilter)) query += measureFilter

            query
        }
    }

}
