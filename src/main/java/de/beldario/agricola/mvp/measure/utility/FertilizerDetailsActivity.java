/*
 * Narrows the fertilizer options by sub-region and adds the sub-region column to the query. The
 * filter always drops rows marked with SubRegionHelper.IGNORED_SUB_REGION. When a sub-region is
 * configured in Properties, it also keeps only rows whose sub-region is empty or equal to it. The
 * adapter and the tag text pass each title through SubRegionHelper.addSubRegion.
 */
package de.beldario.agricola.mvp.measure.utility;

import android.database.Cursor;

import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.domain.Utility;

import org.apache.commons.lang.StringUtils;

/**
 * Activity for Fertilizers.
 */
public class FertilizerDetailsActivity extends UtilityDetailsActivity {

    @Override
    String commonFilterExtension() {
        String commonFilterClause = super.commonFilterExtension();
        String subRegion = Properties.instance().getSubRegion();
        String colName = getPrefixedSubRegionColumn();
        // The marker value from SubRegionHelper is excluded on every call, before the configured
        // sub-region is looked at.
        commonFilterClause += " AND " + colName + "<> '" + SubRegionHelper.IGNORED_SUB_REGION + "' ";
        // With no configured sub-region, only the base filter plus the marker exclusion applies.
        if (StringUtils.isEmpty(subRegion))
            return commonFilterClause;
        // For sub-region "X" this appends " AND (U.SUBREGION IS NULL OR U.SUBREGION ='' OR
        // U.SUBREGION = 'X') ", so rows with no sub-region stay visible.
        commonFilterClause += " AND (" + colName + " IS NULL OR " + colName +" ='' OR " + colName +" = '" + subRegion + "') ";
        return commonFilterClause;
    }

    private String getPrefixedSubRegionColumn() {
        return getColumnPrefix() + getSubregionColumn();
    }

    @Override
    String additionalSelectColumns() {
        // The leading comma is there because the result is appended directly after the base column
        // list of the SELECT.
        return "," + getPrefixedSubRegionColumn();
    }

    @Override
    protected String tagLayoutText(Utility utility) {
        return SubRegionHelper.addSubRegion(super.tagLayoutText(utility), utility);
    }

    @Override
    CursorRecyclerAdapter createCursorAdapter(Cursor utilitiesCursor) {
        return new UtilitiesAdapter(utilitiesCursor, this) {
            @Override
            protected String buildText(String title, Cursor utilitiesCursor) {
                title = super.buildText(title, utilitiesCursor);
                // The column is looked up without the "U." prefix because SQLite names a result
                // column after the bare column, not the table alias.
                String subregion = utilitiesCursor.getString(utilitiesCursor.getColumnIndexOrThrow(FertilizerDetailsActivity.this.getSubregionColumn()));
                title = SubRegionHelper.addSubRegion(subregion, title);
                return title;
            }
        };
    }

    private String getSubregionColumn() {
        return "SUBREGION";
    }
}
