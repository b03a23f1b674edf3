/*
 * Limits the measure list to measures assigned to the current identity. Each filter request clears
 * the cached UID list. It then runs a join from the person through linked resources and measure
 * steps to their measures. The distinct UIDs it finds become an IN clause, which createSQL appends
 * to each part of getCursor's query.
 */
package de.beldario.agricola.mvp.measure.list

import android.text.TextUtils
import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.EntityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyTodoListPresenter : MeasureListCommonPresenter() {
    private var allowedMeasureUidsCache: MutableList<String>? = null

    override val toolBarTitle: String
        get() = AgricolaApplication.getContext().getString(R.string.meine_todos)

    private suspend fun getAllowedMeasureUids(): List<String> {
        return withContext(Dispatchers.IO) {
            // The cache holds the result of the current filter request only.
            allowedMeasureUidsCache?.let {
                return@withContext it
            }
            val sql = getAllowedUidsSubquery()
            // A set drops duplicate UIDs reached through several resources or steps.
            val resultSet = mutableSetOf<String>()
            EntityHelper.getWritableDatabase().rawQuery(sql, null).use { c ->
                while (c.moveToNext()) {
                    resultSet.add(c.getString(0))
                }
            }
            allowedMeasureUidsCache = resultSet.toMutableList()
            resultSet.toList()
        }
    }

    /**
     * Single quotes in the identity are doubled so they stay inside the SQL string literal.
     */
    private fun getAllowedUidsSubquery(): String {
        // Starts from the person with this identity. It follows 'utility' links to undeleted
        // resources, then 'resources' links to undeleted measure steps that have a 'cultivation'
        // link, then 'measureSteps' links to the measure UIDs it returns.
        return ("SELECT mms.SOURCE_UDM_ID"
                + " FROM PERSON P"
                + " INNER JOIN RELATION_LINK ru ON P.UID = ru.TARGET_UDM_ID"
                + " INNER JOIN RESOURCE R ON ru.SOURCE_UDM_ID = R.UID"
                + " INNER JOIN RELATION_LINK mr ON R.UID = mr.TARGET_UDM_ID"
                + " INNER JOIN MEASURE_STEP MS ON mr.SOURCE_UDM_ID = MS.UID"
                + " INNER JOIN RELATION_LINK mms ON MS.UID = mms.TARGET_UDM_ID"
                + " INNER JOIN RELATION_LINK mscult ON MS.UID = mscult.SOURCE_UDM_ID"
                + " INNER JOIN CULTIVATION C ON mscult.TARGET_UDM_ID = C.UID"
                + " WHERE mscult.NAME = 'cultivation'"
                + " AND P.IDENTITY_ID = '" + identity.replace("'", "''") + "'"
                + " AND ru.NAME = 'utility'"
                + " AND mr.NAME = 'resources'"
                + " AND mms.NAME = 'measureSteps'"
                + " AND MS.DELETED = 0"
                + " AND R.DELETED = 0")
    }

    override suspend fun getMeasureFilterAsync(): String {
        return withContext(Dispatchers.IO) {
            // Clearing the cache first makes each request read the current assignments from the
            // database.
            allowedMeasureUidsCache = null
            val allowedMeasureUids: List<String> = getAllowedMeasureUids()

            // With no assigned measures, the always-false condition leaves the list empty.
            if (allowedMeasureUids.isEmpty()) {
                return@withContext " AND 1=0"
            }
            // For UIDs a and b this gives 'a','b', which goes inside UID IN (...).
            val measureIds: String =
                ("'" + TextUtils.join("','", allowedMeasureUids) + "'")
            // Skip measures with status 3 and keep only those assigned to the user's resources
            " AND STATUS != 3" + " AND UID IN (" + measureIds + ")"
        }
    }

    val identity: String
        get() = AgricolaApplication.instance.properties.identity
}
