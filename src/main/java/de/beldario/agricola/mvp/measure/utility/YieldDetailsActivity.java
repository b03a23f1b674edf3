/*
 * Lists yields instead of generic utilities: each row joins a yield to its crop through
 * RELATION_LINK entries named crop, with both names shown as name----translation in the current
 * locale. The shared filter, name search and selection handling stay in UtilityDetailsActivity;
 * only the query, adapter, searched column and column prefix change here.
 */
package de.beldario.agricola.mvp.measure.utility;

import android.database.Cursor;

import com.orm.util.SugarCursor;

import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.domain.Utility;

/**
 * Custom Details Activity for querying yields
 *
 */
public class YieldDetailsActivity extends UtilityDetailsActivity {
	
	
	@Override
	protected Cursor createSqliteCursor(Class<? extends Utility> clazz, String query) {
		// query comes first and refers to Y columns, which getColumnPrefix supplies.
		String queryStr = " WHERE " + query + " AND YC.NAME = 'crop' AND Y.NAME IS NOT NULL AND Y.NAME != ''";
		Cursor cursor = EntityHelper.getWritableDatabase().rawQuery("SELECT DISTINCT(Y.ID),printf(\"%s----%s\","
		+ "Y.NAME, TY." + getLocaleColumn() + ")  AS YIELD_NAME,"
		+ "IFNULL(TY." + getLocaleColumn() + ",Y.NAME) as T_ORD , printf(\"%s----%s\",C.NAME, TC." + getLocaleColumn() + ")  AS CROP_NAME, Y.ID AS ID, Y.UID AS UID FROM Yield Y JOIN RELATION_LINK YC "
		+ "ON YC.SOURCE_UDM_ID=Y.UID JOIN CROP C ON YC.TARGET_UDM_ID = C.UID "
		+ " LEFT OUTER JOIN TRANSLATION TY ON Y.NAME = TY.KEY LEFT OUTER JOIN TRANSLATION TC ON C.NAME = TC.KEY "
		+ queryStr + " ORDER BY T_ORD COLLATE NOCASE ASC", new String[0]);
		return new SugarCursor(cursor);
	}
	
	@Override
	protected YieldsAdapter createCursorAdapter(Cursor result) {
		return new YieldsAdapter(result, this);
	}

	@Override
	protected String getNameClause(String inputText, String filterAppendix) {
		// YIELD_NAME holds the yield name and its translation, so either can match the typed text.
		return "YIELD_NAME like '%" + inputText + "%'" + filterAppendix;
	}

	@Override
	protected String getColumnPrefix() {
		return "Y.";
	}
	
}
