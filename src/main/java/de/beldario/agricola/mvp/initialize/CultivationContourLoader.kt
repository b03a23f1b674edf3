/*
 * Rebuilds the contour cache and the set of current cultivations for the configured harvest year
 * on a background coroutine, then posts "contoursUpdated" and runs the caller's callback on the
 * main thread. preload clears both caches, reads every cultivation row of the year ordered by its
 * linked field, and collects consecutive rows of one field into a set. Each finished set goes to
 * selectCultivation. It marks every undated cultivation current, and from each group of dated ones
 * it marks one, chosen against the time returned by getNow.
 */
package de.beldario.agricola.mvp.initialize

import android.database.Cursor
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.util.Helper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils

open class CultivationContourLoader {
    /**
     * Returns only the outer Job. The main-thread launch is a separate GlobalScope job, so
     * cancelling or joining the returned Job does not cover the event post or the callback.
     */
    fun refreshContours(eventWhiteBoard: EventWhiteBoard, callback: () -> Unit): Job {
        return GlobalScope.launch {
            preload()
            GlobalScope.launch(Dispatchers.Main) {
                eventWhiteBoard.postEvent("contoursUpdated", "")
                callback.invoke()
            }
        }
    }

    private fun preload() {
        // Both resets run before the query, so cached contours and current marks from an earlier
        // run or year cannot survive the reload.
        Cultivation.clearContourCache()
        Cultivation.resetActiveCultivations()

        // cultivations of the current harvest year, grouped by their field
        val cursor: Cursor = EntityHelper.getWritableDatabase().rawQuery(
            "SELECT C.UID, C.CONTOUR,C.NAME,C.SCHEDULED_SOWING, cr.SOURCE_UDM_ID AS FIELD FROM CULTIVATION C " +
                    "LEFT JOIN RELATION_LINK cr ON C.UID=cr.TARGET_UDM_ID " +
                    " WHERE (cr.name='cultivations' OR cr.name IS NULL) AND C.YEAR=${AgricolaApplication.instance.properties.harvestYear} ORDER BY cr.SOURCE_UDM_ID DESC",
            arrayOf()
        )
        try {

        // Stays null until the first row, so the first selectCultivation call inside the loop does
        // nothing.
        var cultivationsOnField: MutableSet<CultivationPresenter>? = null
        var currentField: String? = null
        while (cursor.moveToNext()) {
            val uid = cursor.getString(cursor.getColumnIndex("UID"))
            val name = cursor.getString(cursor.getColumnIndex("NAME"))
            val field = cursor.getString(cursor.getColumnIndex("FIELD"))
            val contour = cursor.getString(cursor.getColumnIndex("CONTOUR"))
            val scheduledSowing = cursor.getString(cursor.getColumnIndex("SCHEDULED_SOWING"))

            // Called for every row, including rows that are never marked current; its return value
            // is not used.
            Cultivation.getLatLngContour(uid, contour)

            // New Field section based on field part of SQL
            if (field == null || field != currentField) {
                // A null field starts a new group on every row, so each unlinked cultivation is
                // judged alone. Otherwise a group ends when the field changes, which relies on the
                // ORDER BY keeping equal fields adjacent. Example: fields A, A, null, null give
                // the groups {A, A}, {null} and {null}.
                selectCultivation(cultivationsOnField)
                cultivationsOnField = mutableSetOf()
                currentField = field
            }
            cultivationsOnField?.add(
                CultivationPresenter(
                    uid,
                    name,
                    scheduledSowing ?: ""
                )
            )
        }
        // Flushes the last group, which the loop never closes itself.
        selectCultivation(cultivationsOnField)
        } finally {
            // Closes the cursor even when parsing or marking throws.
            cursor.close()
        }
    }

    /**
     * Public entry that also accepts null, which it ignores. It parses getNow() with this GMT
     * pattern; a string that does not fit makes parse throw, and nothing here catches it.
     */
    fun selectCultivation(cultivationsOnField: Set<CultivationPresenter>?) {
        if (cultivationsOnField != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            val now = sdf.parse(getNow())

            // The key is false for an empty sowing string, and a null column value has already
            // become "".
            val byHasSowingDate = cultivationsOnField.groupBy { !StringUtils.isEmpty(it.scheduledSowing) }
            byHasSowingDate[false]?.forEach {
                // select all that have no sowing date
                selectCultivation(it)
            }
            // Dated cultivations whose string fails to parse are dropped, so they are neither
            // marked nor compared. The rest are grouped by Helper.extractCultivationFieldKey of
            // their name, and each group yields one mark.
            byHasSowingDate[true]
                ?.filter { cultivationPresenter ->
                    try {
                        sdf.parse(cultivationPresenter.scheduledSowing)
                        true
                    } catch (e: Throwable) {
                        false
                    }
                }
                ?.groupBy { Helper.extractCultivationFieldKey(it.name) }
                ?.forEach { (_, cultivationGroup) ->
                    handleCultivationGroup(
                        sdf,
                        now!!, cultivationGroup
                    )
                }
        }
    }

    private fun handleCultivationGroup(
        sdf: SimpleDateFormat,
        now: Date,
        cultivationGroup: List<CultivationPresenter>
    ) {
        // Sorts ascending by sowing date, so last() and first() below give the latest passed date
        // and the earliest upcoming one.
        val sortedGroup = cultivationGroup
            .sortedWith { o1, o2 ->
                compareDates(sdf, o1, o2)
            }

        sortedGroup.groupBy { cultivationPresenter ->
            try {
                // Only dates strictly before now count as passed; a date equal to now is treated
                // as upcoming.
                now > sdf.parse(cultivationPresenter.scheduledSowing)
            } catch (e: Throwable) {
                false
            }
        }.run {
            // With d1 < d2 < now < d3, d2 is marked; if every date is after now, the earliest is
            // marked instead.
            this[true]?.apply {
                // select the last one that is passed in this group
                if (this.isNotEmpty()) {
                    selectCultivation(this.last())
                    // Returning skips the upcoming branch, so each group marks at most one
                    // cultivation.
                    return
                }
            }
            this[false]?.apply {
                // no sowing date is before now, select the first of the sorted list for today and follow up cultivations
                if (this.isNotEmpty()) {
                    selectCultivation(this.first())
                }
            }
        }
    }

    private fun compareDates(
        sdf: SimpleDateFormat,
        o1: CultivationPresenter?,
        o2: CultivationPresenter?
    ) =
        try {
            // Inputs were already filtered to parseable dates, so the catch returning 0 (treated
            // as equal) is only a fallback.
            val date = sdf.parse(o1!!.scheduledSowing)
            val otherDate = sdf.parse(o2!!.scheduledSowing)
            date?.compareTo(otherDate) ?: 0
        } catch (e: Throwable) {
            0
        }

    /**
     * scheduledSowing holds "" when the row had no sowing value.
     */
    data class CultivationPresenter(
        val uid: String,
        val name: String,
        val scheduledSowing: String
    )

    /**
     * Open, so a subclass can supply a fixed reference time; it must match the
     * yyyy-MM-dd'T'HH:mm:ss pattern.
     */
    open fun getNow() = Helper.formatUDmNow()

    private fun selectCultivation(cultivationPresenter: CultivationPresenter) {
        Cultivation.markCurrent(cultivationPresenter.uid)
    }
}
