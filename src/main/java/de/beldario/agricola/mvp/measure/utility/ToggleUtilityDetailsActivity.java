/*
 * Lets the user add and remove machines on the measure that is currently being edited. The
 * selection is held in two places that this class keeps in step: selectedUtilities and the measure
 * editor. A RecyclerView shows the options from a raw SQLite query. That query is restricted to
 * the sub-types allowed for the measure type and excludes the machines already selected. Selected
 * machines appear as tags: clicking an option adds it, and clicking a tag or its cross removes it.
 * Each change rebuilds the tags and reruns the filter, so the option list stays disjoint from the
 * selection. On back, a change sets RESULT_MEASURE_EDIT as the activity result.
 */
package de.beldario.agricola.mvp.measure.utility;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.orm.util.NamingHelper;
import com.orm.util.SugarCursor;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.ToolbarProperties;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.ToggleUtilityListViewBinding;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Machine;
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
 * Activity for toggling the machines of the current measure.
 */
public class ToggleUtilityDetailsActivity extends AppCompatActivity implements ISelectionCallback {
    /**
     * This is filled by ToggleUtilityDetailsActivity_MembersInjector during onCreate. Every
     * measure-editor lookup depends on it.
     */
    @Inject
    INavigationContextService navigationContextService;
    /**
     * This is static, so it must be set before the activity starts. It is read as the string
     * resource for the toolbar title.
     */
    public static int headerResource;
    private ToggleUtilityListViewBinding binding;
    private CursorRecyclerAdapter<?> utilitiesCursorAdapter;
    /**
     * The order of this list matches the order of the tags, so a tag position can be used directly
     * as an index into it.
     */
    private List<Utility> selectedUtilities = new ArrayList<>();
    /**
     * Once set, this is never cleared for the life of the activity.
     */
    private boolean changed = false;

    private boolean isChanged() {
        return changed;
    }

    private void setChanged() {
        this.changed = true;
    }


    private Class<? extends Utility> getValueClass() {
        return Machine.class;
    }

    private void setSelectedUtilities(List<Utility> selectedUtilities) {
        this.selectedUtilities = selectedUtilities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToggleUtilityListViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Injection must happen before isEditorAvailable, which reads navigationContextService.
        AgricolaApplication.component().inject(this);

        // Without a current measure editor, no list, tags or toolbar are built.
        if (isEditorAvailable()) {
            binding.compatiblilityFilter.setChecked(true);
            // Toggling the compatibility checkbox rebuilds the options cursor, so
            // getUtilitySubTypes picks up the new checked state.
            binding.compatiblilityFilter.setOnClickListener(__ -> createOptionsList());
            // The options list must come first, because layoutSelected, called from
            // createSelectionList, uses utilitiesCursorAdapter.
            createOptionsList();
            createSelectionList();
            Toolbar actionBar = findViewById(R.id.toggleheader);
            ToolbarProperties properties = new ToolbarProperties(actionBar, getToolbarTitle());
            properties.setInfo(false);
            properties.setLeft_arrow(true);
            setSupportActionBar(new SnapToolbar().getToolbar(properties));
        }
    }

    private int getToolbarTitle() {
        return headerResource;
    }

    /**
     * The utility is removed from both the editor and selectedUtilities, which keeps them in step.
     * Rebuilding the tags is posted to the main looper, so it runs after the current tag-click
     * callback returns rather than inside it.
     */
    private void deleteTag(int index) {
        getMeasureEditor().removeUtility(selectedUtilities.get(index));
        selectedUtilities.remove(index);
        new Handler(Looper.getMainLooper()).post(this::layoutSelected);
        setChanged();
    }

    private void createSelectionList() {

        // fetch currently existing utilities of the value class
        setSelectedUtilities(filterByType(getMeasureEditor().getUtilities()));
        layoutSelected();

        // delete utilities from selection list when a tag or its "X" is clicked
        binding.tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                deleteTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                deleteTag(position);
            }
        });

        // when filter is entered, filter the utilities
        binding.filterfooter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(	CharSequence txt, int start, int before, int count) {
                // Each keystroke runs the adapter filter, which calls fetchUtilitiesByName through
                // the provider set in createOptionsList.
                utilitiesCursorAdapter.getFilter().filter(txt.toString());
            }

        });
    }

    private IMeasureEditor getMeasureEditor() {
        return navigationContextService.getCurrentMeasureEditor();
    }

    /**
     * Restyles and refills the tag container from selectedUtilities, then reruns the empty filter.
     * This call must follow every change to the selection.
     */
    private void layoutSelected() {
        binding.tagLayout.setEnableCross(true);
        binding.tagLayout.setCrossColor(ContextCompat.getColor(AgricolaApplication.getContext(), R.color.Red));
        binding.tagLayout.setTagTextColor(ContextCompat.getColor(AgricolaApplication.getContext(), R.color.FFDark));
        binding.tagLayout.setTagBackgroundColor(ContextCompat.getColor(AgricolaApplication.getContext(),R.color.FFPrimaryLight));
        binding.tagLayout.setTagBorderColor(ContextCompat.getColor(AgricolaApplication.getContext(), R.color.FFPrimary));
        binding.tagLayout.setTagBorderWidth(2f);
        binding.tagLayout.setBackgroundColor(ContextCompat.getColor(AgricolaApplication.getContext(),R.color.FFGrey));
        binding.tagLayout.setTheme(-1);

        // Clears the private color list of the tag library by reflection before new tags are set.
        // Any failure, such as a renamed field, is swallowed so that layout continues.
        resetTagLayout();

        // add assigned utilities as tags
        binding.tagLayout.setTags(selectedUtilities.stream()
                .map(utility -> TranslationHelper.Companion.getTranslationForTag(getValueClass(), utility.getName()))
                .collect(Collectors.toList()));
        // trigger re-creation of list (to prevent display of selected utilities as options)
        // reason: selectedUtilities have changed, so previously selected utility might be excluded now
        utilitiesCursorAdapter.getFilter().filter("");
    }

    private void resetTagLayout() {
        try {
            Field colorsField = TagContainerLayout.class.getDeclaredField("mColorArrayList");
            colorsField.setAccessible(true);
            colorsField.set(binding.tagLayout, null);
        } catch (Throwable throwable) {
            //ignored
        }
    }

    private <T extends Utility> List<T> filterByType(List<Utility> list) {
        // This is an unchecked cast through the raw List type. The element type is not checked at
        // runtime.
        return (List<T>) (List) MeasureHelper.filterByUtilityType(list, getValueClass());
    }

    private void createOptionsList() {
        // commonFilterExtension may return null; createSqliteCursor then adds no extra condition.
        Cursor options = createSqliteCursor(commonFilterExtension());
        RecyclerView view = findViewById(R.id.utilityRecyclerView);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(llm);
        view.setAdapter(utilitiesCursorAdapter = createCursorAdapter(options));
        // The provider builds a new cursor for each filter string, reusing the current selection
        // and the checkbox state.
        utilitiesCursorAdapter.setFilterQueryProvider(constraint -> fetchUtilitiesByName(constraint.toString()));
    }

    CursorRecyclerAdapter<?> createCursorAdapter(Cursor utilitiesCursor) {
        return new UtilitiesAdapter(utilitiesCursor, this);
    }

    @Override
    public void handleUtilitySelection(String utilityUID) {
        // Clicking an option that is already selected does nothing, so there are no duplicate tags
        // or duplicate editor entries.
        if (isSelected(utilityUID)) {
            return;
        }
        Utility utility = QueryHelper.byUID(getValueClass(), utilityUID);
        // An unknown UID leaves the selection, the editor and the changed flag untouched.
        if (utility != null) {
            selectedUtilities.add(utility);
            getMeasureEditor().addUtility(utility);
            layoutSelected();
            setChanged();
        }

    }

    Cursor createSqliteCursor(String additionalClause) {
        // For a name "Plough" with the localized text "Pflug", TRANSLATION is "Plough----Pflug"
        // and T_ORD is "Pflug". With no translation, T_ORD falls back to "Plough". Name filtering
        // matches against TRANSLATION, so it finds both the raw name and the localized text.
        String sql = "SELECT U.ID, NAME, U.UID, IFNULL(T." + getLocaleColumn() + ",NAME) as T_ORD , " +
                "printf('%s----%s', NAME,T." + getLocaleColumn() + ") AS TRANSLATION FROM " +
                NamingHelper.toSQLName(Machine.class) + " U LEFT OUTER JOIN TRANSLATION T ON U.NAME = T.KEY " +
                "WHERE NAME IS NOT NULL AND NAME != ''" + (additionalClause == null ? "" : " AND " + additionalClause) + " ORDER BY T_ORD COLLATE NOCASE ASC";
        return new SugarCursor(EntityHelper.getWritableDatabase().rawQuery(sql, new String[0]));
    }

    /**
     * @return filter clause, or null if no sub types apply to the measure type
     */
    private String commonFilterExtension() {
        // For sub-types [3, 7] and selected UIDs a and b, this returns "U.SUBTYPE IN(3, 7) AND
        // U.UID NOT IN('a', 'b')".
        List<Integer> utilitySubTypes = getUtilitySubTypes(getMeasureEditor().getMeasureType());
        if (utilitySubTypes.isEmpty()) {
            // When the list of sub-types is empty, no clause is applied at all, and that includes
            // the exclusion of already selected machines.
            return null;
        }
        return getColumnPrefix() + "SUBTYPE IN(" + StringUtils.join(utilitySubTypes, ", ") + ")" + excludeSelectedClause();
    }

    private String excludeSelectedClause() {
        if (selectedUtilities == null || selectedUtilities.isEmpty()) {
            return "";
        }
        List<String> selectedUids = selectedUtilities.stream().map(utility -> "'" + utility.getUid() + "'")
                .collect(Collectors.toList());
        return " AND " + getColumnPrefix() + "UID NOT IN(" + StringUtils.join(selectedUids, ", ") + ")";
    }

    String getColumnPrefix() {
        return "U.";
    }

    protected String getLocaleColumn() {
        // Only German and French have their own translation columns. Any other language, for
        // example "es", reads the EN column.
        String locale = Locale.getDefault().getLanguage().toLowerCase();
        switch (locale) {
            case "de":
                return "DE";
            case "fr":
                return "FR";
            default:
                return "EN";
        }
    }

    private List<Integer> getUtilitySubTypes(int measureType) {
        // When the compatibility box is unchecked, the sub-types come from a fixed measure type ID
        // instead of the type of the measure being edited.
        if (this.binding.compatiblilityFilter.isChecked()) {
            return QueryHelper.getUtilitySubTypesForMeasureTypeID(measureType);
        } else {
            return QueryHelper.getUtilitySubTypesForMeasureTypeID(13);
        }
    }

    private boolean isSelected(String utilityUID) {
        return selectedUtilities.stream().anyMatch(utility -> utility.getUid().equals(utilityUID));
    }

    private Cursor fetchUtilitiesByName(String constraint) {
        String commonFilterClause = commonFilterExtension();
        Cursor cursor;
        // For a null or empty filter text, only the common filter applies.
        if (constraint == null || constraint.length() == 0) {
            cursor = createSqliteCursor(commonFilterClause);
        } else {
            // The common clause gets its " AND " prefix here, and only when it is non-null. For
            // "pl" with "U.SUBTYPE IN(3)", the condition is "TRANSLATION like '%pl%' AND U.SUBTYPE
            // IN(3)".
            cursor = createSqliteCursor(getNameClause(constraint, commonFilterClause == null ? "" : " AND " + commonFilterClause));
        }

        if (cursor != null) {
            // Moves the cursor to the first row before handing it to the adapter.
            cursor.moveToFirst();
        }
        return cursor;
    }

    String getNameClause(String constraint, String commonFilterClause) {
        // quotes in the typed filter text are escaped for the SQL literal
        String escapedConstraint = constraint == null ? null : constraint.replace("'", "''");
        // For example, O'Neil becomes O''Neil. SQLite LIKE ignores case for ASCII letters, so "PL"
        // also matches "Plough".
        return "TRANSLATION like '%" + escapedConstraint + "%'" + commonFilterClause;
    }

    @Override
    public void onBackPressed() {
        // The result is set only after the selection was actually modified, so callers can skip
        // reloading the measure otherwise.
        if (isChanged()) {
            setResult(Globals.RESULT_MEASURE_EDIT);
        }
        super.onBackPressed();
    }

    public boolean isEditorAvailable() {
        return getMeasureEditor() != null;
    }
}
