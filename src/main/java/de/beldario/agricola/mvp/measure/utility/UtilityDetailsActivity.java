/*
 * Shows a searchable list of utilities of one class, read from SQLite, above a group of chips for
 * the utilities already chosen in the current measure editor. onCreate builds the cursor-backed
 * list first and then the chips, because redrawing the chips re-filters the list through its
 * adapter. Picking a row or closing a chip changes both the local selection and the editor, and
 * each redraw reruns the query so chosen rows leave the list. Typing in the footer re-queries by
 * name, and pressing back after any change reports RESULT_MEASURE_EDIT to the caller.
 */
package de.beldario.agricola.mvp.measure.utility;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.chip.Chip;
import com.orm.util.NamingHelper;
import com.orm.util.SugarCursor;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.ToolbarProperties;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.UtilityListViewBinding;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.util.MeasureHelper;
import de.beldario.agricola.util.QueryHelper;
import de.beldario.agricola.util.TranslationHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Activity for selecting utility instances
 *
 */
public class UtilityDetailsActivity extends AppCompatActivity implements ISelectionCallback {

    /**
     * Static, so one value is shared by all instances; read in onCreate as the toolbar title, so
     * it must be set before the activity is created.
     */
    public static int headerResource;

    /**
     * Static class whose table the list queries and whose instances fill the chips; read during
     * onCreate, so it must be set beforehand.
     */
    public static Class<? extends Utility> utilityClazz;

    private UtilityListViewBinding binding;

    @Inject
    INavigationContextService navigationContextService;

    /**
     * Built in createOptionsList; layoutSelected and FooterObserver both filter through it, so it
     * must exist before either runs.
     */
    private CursorRecyclerAdapter<?> utilityCursorAdapter;

    /**
     * Mirror of the editor's utilities of this class; each add or removal here is matched by a
     * call on the editor.
     */
    private List<Utility> selectedUtilities = new ArrayList<>();

    /**
     * Set once any selection changes and never cleared; decides the result in onBackPressed.
     */
    private boolean changed = false;

    private boolean isChanged() {
        return changed;
    }

    private void setChanged() {
        changed = true;
    }

    /**
     * Returns the utility class type that is used to create the details
     * activity
     */
    private Class<? extends Utility> getValueClass() {
        return utilityClazz;
    }

    private void setSelectedUtilities(List<Utility> selectedUtilities) {
        this.selectedUtilities = selectedUtilities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UtilityListViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection must come before isEditorAvailable, which reads navigationContextService.
        AgricolaApplication.component().inject(this);
        // With no current editor nothing is built and no toolbar is set.
        if (isEditorAvailable()) {
            // The options list comes first because createSelectionList ends in layoutSelected,
            // which filters through the adapter made here.
            createOptionsList();
            createSelectionList();
            Toolbar sharedToolbar = findViewById(R.id.header);
            ToolbarProperties toolbarProperties = new ToolbarProperties(sharedToolbar, getToolbarTitle());
            toolbarProperties.setInfo(false);
            toolbarProperties.setLeft_arrow(true);
            setSupportActionBar(
                    new SnapToolbar().getToolbar(toolbarProperties));
        }
    }

    private int getToolbarTitle() {
        return headerResource;
    }

    private void deleteTag(int position) {
        // The editor is told first, while position still points at the same element in
        // selectedUtilities.
        getMeasureEditor().removeUtility(selectedUtilities.get(position));
        selectedUtilities.remove(position);
        // Posting defers the chip rebuild to a later main-thread message rather than clearing the
        // chips inside the close click that triggered it.
        new Handler(Looper.getMainLooper()).post(this::layoutSelected);
        setChanged();
    }

    /**
     * Instantiates the already selected utility list and registers the footer
     * text watcher
     */
    private void createSelectionList() {
        setSelectedUtilities(filterByType(this.getMeasureEditor().getUtilities()));
        layoutSelected();
        binding.filterfooter.addTextChangedListener(new FooterObserver());
    }

    private IMeasureEditor getMeasureEditor() {
        return navigationContextService.getCurrentMeasureEditor();
    }

    /**
     * Creates the list of selected utilities
     */
    private void layoutSelected() {
        resetTagLayout();
        binding.chipGroup.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        selectedUtilities.forEach(utility -> {
            Chip chip = (Chip) layoutInflater.inflate(R.layout.single_chip, binding.chipGroup, false);
            chip.setCloseIconResource(R.drawable.close);
            chip.setText(tagLayoutText(utility));
            chip.setCloseIconVisible(true);
            // The index is looked up at click time, so it stays right after earlier chips were
            // removed.
            chip.setOnCloseIconClickListener(view -> deleteTag(selectedUtilities.indexOf(utility)));
            binding.chipGroup.addView(chip);
        });
        // Reruns the query with no text; the fresh filter excludes the current selection by uid,
        // so added utilities leave the list and removed ones come back.
        utilityCursorAdapter.getFilter().filter("");
    }

    /**
     * Returns the string value that should be displayed inside the selected tag
     * layout
     */
    protected String tagLayoutText(Utility utility) {
        return TranslationHelper.Companion.getTranslationForTag(utilityClazz, utility.getName());
    }

    /**
     * Makes the private color list field of the tag layout accessible via
     * reflection.
     */
    private void resetTagLayout() {
        try {
            Field colorListField;
            colorListField = TagContainerLayout.class.getDeclaredField("mColorArrayList");
            colorListField.setAccessible(true);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Filters the list by the current utility class
     */
    private <T extends Utility> List<T> filterByType(List<Utility> utilities) {
        // Unchecked cast; T is taken from the call site, which is List<Utility> in
        // createSelectionList.
        return (List<T>) (List) MeasureHelper.filterByUtilityType(utilities, utilityClazz);
    }

    /**
     * Instantiates the list of utility instances
     */
    private void createOptionsList() {
        String filterAppendix = commonFilterExtension();
        // selectedUtilities is still empty on this first query, so no uid is excluded until
        // layoutSelected filters again.
        Cursor cursor = createSqliteCursor(getValueClass(), filterAppendix);
        RecyclerView recyclerView = findViewById(R.id.utilityRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        utilityCursorAdapter = createCursorAdapter(cursor);
        recyclerView.setAdapter(utilityCursorAdapter);
        // Every filter request, from the footer or from layoutSelected, builds a fresh cursor
        // here.
        utilityCursorAdapter.setFilterQueryProvider(constraint -> fetchUtilitiesByName(constraint.toString()));
    }

    /**
     * Subclasses override this to bind rows with another adapter; the activity passed in
     * implements ISelectionCallback.
     */
    CursorRecyclerAdapter<?> createCursorAdapter(Cursor cursor) {
        return new UtilitiesAdapter(cursor, this);
    }

    @Override
    public void handleUtilitySelection(String id) {
        // Picking an already selected uid, or a uid byUID cannot find, changes nothing.
        if (!isSelected(id)) {
            Utility utility = QueryHelper.byUID(getValueClass(), id);
            if (utility != null) {
                selectedUtilities.add(utility);
                getMeasureEditor().addUtility(utility);
                layoutSelected();
                setChanged();
            }
        }
    }

    /**
     * Query the data base for utilities
     * 
     * @param clazz
     *            Utility class
     * @param query
     *            additional where query
     * @return cursor
     */
    Cursor createSqliteCursor(Class<? extends Utility> clazz, String query) {
        // T_ORD sorts by the translation in the locale column, falling back to NAME when no
        // TRANSLATION row matches; TRANSLATION joins name and translation with '----', so a name
        // search hits either. query follows AND, so it must be a complete condition. For German
        // the columns read T.DE.
        String queryStr = "SELECT U.ID, NAME, U.UID, " + " IFNULL(T." + getLocaleColumn()
                + ",NAME) as T_ORD , printf('%s----%s', NAME,T." + getLocaleColumn() + ") AS TRANSLATION "
                + additionalSelectColumns() + " FROM " + NamingHelper.toSQLName(clazz)
                + " U LEFT OUTER JOIN TRANSLATION T ON U.NAME = T.KEY WHERE NAME IS NOT NULL AND NAME != '' AND "
                + query + " ORDER BY T_ORD COLLATE NOCASE ASC";
        Cursor cursor = EntityHelper.getWritableDatabase().rawQuery(queryStr, new String[0]);
        return new SugarCursor(cursor);
    }

    /**
     * Returns "1 = 1", which keeps every row, when the measure type has no subtypes. Otherwise,
     * with region R, subtypes [3,
     * 5] and one selected uid u1, it returns " (U.REGION ='R' OR U.REGION ='') AND U.SUBTYPE IN(3,
     * 5) AND U.UID NOT IN('u1')".
     */
    String commonFilterExtension() {
        int measureTypeId = getMeasureEditor().getMeasureType();
        List<Integer> subTypes = getUtilitySubTypes(measureTypeId);
        if (subTypes.isEmpty()) {
            return "1 = 1";
        }
        // The region clause ends in ' AND ' so it can sit in front; with no region the result
        // starts directly at the SUBTYPE condition.
        return getRegionClause() + getColumnPrefix() + "SUBTYPE IN(" + StringUtils.join(subTypes, ", ") + ")" + excludeSelectedClause();
    }

    private String getRegionClause() {
        String region = AgricolaApplication.instance.getProperties().getRegion();
        if (StringUtils.isEmpty(region)) {
            return "";
        } else {
            // Rows with an empty REGION are kept for every region.
            return " (" + getColumnPrefix() + "REGION ='" + region + "' OR " + getColumnPrefix() + "REGION ='') AND ";
        }
    }

    private String excludeSelectedClause() {
        if(selectedUtilities != null && !selectedUtilities.isEmpty()) {
            // Each uid is quoted, so uids a and b give 'a', 'b'.
            List<String> uids = selectedUtilities.stream().map(utility -> "'" + utility.getUid() + "'").collect(Collectors.toList());
            return " AND " + getColumnPrefix() + "UID NOT IN(" + StringUtils.join(uids, ", ") + ")";
        }
        return "";
    }

    /**
     * Spliced right after the TRANSLATION column, so any non-empty value must begin with a comma.
     */
    String additionalSelectColumns() {
        return "";
    }

    protected String getLocaleColumn() {
        // Only French and German get their own columns; Spanish, like English, reads EN.
        String language = Locale.getDefault().getLanguage().toLowerCase();
        switch (language) {
        case "fr":
            return "FR";
        case "de":
            return "DE";
        default:
            return "EN";
        }
    }

    /**
     * Returns the list of utility sub types for the measure type
     */
    private List<Integer> getUtilitySubTypes(int measureTypeId) {
        return QueryHelper.getUtilitySubTypesForMeasureTypeID(measureTypeId);
    }

    /**
     * Matches the U alias in createSqliteCursor; every column in the region, subtype and uid
     * clauses gets this prefix.
     */
    String getColumnPrefix() {
        return "U.";
    }

    private boolean isSelected(String uuid) {
        // Compares uids only, so two loaded copies of the same utility count as one selection.
        return this.selectedUtilities.stream().anyMatch(utility -> utility.getUid().equals(uuid));
    }

    private Cursor fetchUtilitiesByName(String inputText) {
        String filterAppendix = commonFilterExtension();
        Cursor cursor;
        if (inputText == null || inputText.length() == 0) {
            cursor = createSqliteCursor(getValueClass(), filterAppendix);
        } else {
            // With text, the shared filter follows the name clause: typing wheat with no subtypes
            // gives TRANSLATION like '%wheat%' AND 1 = 1.
            filterAppendix = (filterAppendix == null) ? "" : (" AND " + filterAppendix);
            // quotes are doubled so the typed text stays inside the SQL string literal
            String queryText = getNameClause(inputText.replace("'", "''"), filterAppendix);
            cursor = createSqliteCursor(getValueClass(), queryText);
        }
        if (cursor != null) {
            // Places the new cursor on its first row before the adapter receives it.
            cursor.moveToFirst();
        }
        return cursor;
    }

    String getNameClause(String inputText, String filterAppendix) {
         // Package-private so a subclass can match against a different column.
         return "TRANSLATION like '%" + inputText + "%'" + filterAppendix;
    }

    @Override
    public void onBackPressed() {
        if (isChanged()) {
            // Without changes the activity's default result stays in place.
            UtilityDetailsActivity.this.setResult(Globals.RESULT_MEASURE_EDIT);
        }
        super.onBackPressed();
    }

    public boolean isEditorAvailable() {
        return getMeasureEditor() != null;
    }

    private final class FooterObserver implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change filters by the whole current text, not just the edited span.
            utilityCursorAdapter.getFilter().filter(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

}
