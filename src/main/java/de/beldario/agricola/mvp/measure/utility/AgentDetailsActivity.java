/*
 * Lists agents for selection by running a raw SQLite query over the utility table of the given
 * type, left-joined to the translation table, and wraps the result in an adapter specific to
 * agents.
 */
package de.beldario.agricola.mvp.measure.utility;

import android.database.Cursor;

import com.orm.util.NamingHelper;
import com.orm.util.SugarCursor;

import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.domain.Utility;

/**
 * Activity for Agents.
 */
public class AgentDetailsActivity extends UtilityDetailsActivity {

    @Override
    Cursor createSqliteCursor(Class<? extends Utility> type, String additionalClause) {
        // The query yields TRANSLATION as the name and the localized text joined by '----', and
        // T_ORD as the localized text (or the name if there is none) for case-insensitive sorting.
        // It also yields the approval number and parallel-import flag joined by '###'.
        // additionalClause follows a fixed AND, so it must be a non-empty SQL condition.
        String sql = "SELECT U.ID, NAME, U.UID, printf('%s----%s', NAME,T." + getLocaleColumn() +
                ") AS TRANSLATION, IFNULL(T." + getLocaleColumn() + ",NAME) as T_ORD , " +
                "printf('%s###%s',U.APPROVAL_NUMBER, U.PARALLEL_IMPORT) AS APPROVAL_NUMBER_AND_FLAG FROM " +
                NamingHelper.toSQLName(type) + " U LEFT OUTER JOIN TRANSLATION T ON U.NAME = T.KEY " +
                "WHERE NAME IS NOT NULL AND NAME != '' AND " + additionalClause + " ORDER BY T_ORD COLLATE NOCASE ASC";
        return new SugarCursor(EntityHelper.getWritableDatabase().rawQuery(sql, new String[0]));
    }

    @Override
    CursorRecyclerAdapter createCursorAdapter(Cursor utilitiesCursor) {
        return new AgentsAdapter(utilitiesCursor, this);
    }

}
