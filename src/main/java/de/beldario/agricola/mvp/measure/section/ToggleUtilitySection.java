package de.beldario.agricola.mvp.measure.section;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.utility.ToggleUtilityDetailsActivity;
import de.beldario.agricola.util.MeasureHelper;
import de.beldario.agricola.util.Privilege;
import de.beldario.agricola.util.TranslationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Lists the selected utilities of one class as a comma-separated row of translated names. It is
 * visible only when that class is required. With no matching utility selected, it shows the select
 * prompt (or the read-only hint). Before navigating, it puts its header resource into a static
 * field of ToggleUtilityDetailsActivity. That activity is the default editor, so it learns which
 * title to show. Read-only users cannot open the editor.
 */
public class ToggleUtilitySection extends MeasureDetailsSection {

    /**
     * The class used both for visibility against the required classes and for filtering the
     * selected utilities.
     */
    private final Class<? extends Utility> utilityClass;

    /**
     * Uses ToggleUtilityDetailsActivity as the editor when no activity is given.
     */
    public ToggleUtilitySection(Class<? extends Utility> utilityClass, int requestCode, int headerResource) {
        this(ToggleUtilityDetailsActivity.class, utilityClass, requestCode, headerResource);
    }

    public ToggleUtilitySection(Class<? extends Activity> editorActivityClass, Class<? extends Utility> utilityClass, int requestCode, int headerResource) {
        super(editorActivityClass, requestCode, headerResource);
        this.utilityClass = utilityClass;
    }

    @Override
    public View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        final View inflate = layoutInflater.inflate(R.layout.measure_section, parent, false);
        configureHeader(inflate);
        configureContent(inflate, selectedUtilities);
        return inflate;
    }

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // contains uses equals on Class objects, so only the exact class matches; a subclass
        // listed in the required collection does not make this row visible.
        return requiredUtilities.contains(utilityClass);
    }

    private Collection<Utility> getUtilities(List<Utility> selectedUtilities) {
        // The filtered result is copied into a new list before streaming.
        return new ArrayList<>(MeasureHelper.filterByUtilityType(selectedUtilities, utilityClass));
    }

    private void configureContent(View inflate, List<Utility> selectedUtilities) {
        TextView contentTextView = (TextView) inflate.findViewById(R.id.measureSectionContent);
        // Each name is translated using the utility's own runtime class, so subclasses can get
        // their own translations.
        Collection<String> utilityNames = getUtilities(selectedUtilities).stream()
                .map(u -> TranslationHelper.Companion.getTranslation(u.getClass(), u.getName()))
                .collect(Collectors.toList());
        if (utilityNames.size() > 0) {
            markValid(contentTextView);
            // For example, two selected machines whose translated names are A and B give the text
            // "A, B".
            contentTextView.setText(StringUtils.join(utilityNames, ", "));
            return;
        }
        markEmpty(contentTextView);
    }

    private void configureHeader(View inflate) {
        TextView textviewHeader = (TextView) inflate.findViewById(R.id.measureSectionHeader);
        textviewHeader.setText(getHeader());
    }

    @Override
    public void preNavigate(IMeasureEditor item) {
        // The value is written to a static field shared by every ToggleUtilitySection, so the last
        // section tapped decides the header that the activity shows. It must be set here, before
        // the activity starts.
        ToggleUtilityDetailsActivity.headerResource = getHeaderResource();
    }

    @Override
    public boolean allowNavigate(IMeasureEditor measureEditor) {
        // The base class always allows navigation, so here the read-only privilege alone decides.
        return super.allowNavigate(measureEditor) && !Privilege.Companion.isReadOnly();
    }


}
