package de.beldario.agricola.mvp.measure.section;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.utility.SubRegionHelper;
import de.beldario.agricola.mvp.measure.utility.UtilityDetailsActivity;
import de.beldario.agricola.util.MeasureHelper;
import de.beldario.agricola.util.Privilege;
import de.beldario.agricola.util.TranslationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Summary line for a measure section that lists the utilities of one class and opens a details
 * screen for them.
 */
public class UtilitySection extends MeasureDetailsSection {


    /**
     * Creates a new {@link MeasureDetailsSection}
     *
     * @param requestCode    the request code
     * @param headerResource the header resource
     */
    public UtilitySection(Class<? extends Utility> utilityClass, int requestCode, int headerResource) {
        // Uses UtilityDetailsActivity as the navigation target when none is given.
        this(UtilityDetailsActivity.class, utilityClass, requestCode, headerResource);
    }

    /**
     * Creates a new {@link MeasureDetailsSection}
     *
     * @param requestCode    the request code
     * @param headerResource the header resource
     */
    public UtilitySection(Class<? extends Activity> target, Class<? extends Utility> utilityClass, int requestCode, int headerResource) {
        super(target, requestCode, headerResource);
        this.utilityClass = utilityClass;
    }

    /**
     * The class representing this specific type of utility.
     */
    private final Class<? extends Utility> utilityClass;

    /**
     * Returns this special kind of utility from a list of utility measures.
     *
     * @param utilities the utility list
     * @return the utilities of this section's type
     */
    private Collection<Utility> getUtilities(List<Utility> utilities) {
        // Keeps only the utilities of this section's class. The result is returned as a new list,
        // so later changes to it stay separate from the filtered one.
        final List<Utility> utilityList = MeasureHelper.filterByUtilityType(utilities, this.utilityClass);
        return new ArrayList<>(utilityList);
    }

    @Override
    public View render(LinearLayout linearLayout, LayoutInflater layoutInflater, IMeasureEditor measureEditor,
                       List<Utility> utilities) {
        final View view = layoutInflater.inflate(R.layout.measure_section, linearLayout, false);
        configureHeader(view);
        configureContent(view, utilities);
        return view;
    }

    /**
     * Visibility depends only on whether this section's class is allowed. The editor and the
     * utility list play no part here.
     */
    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> allowedUtilities, IMeasureEditor measureEditor, List<Utility> utilities) {
        return allowedUtilities.contains(this.utilityClass);
    }

    /**
     * Configures the content of this utility section
     *
     * @param view      the view to configure
     * @param utilities the list of utilities
     */
    private void configureContent(View view, List<Utility> utilities) {
        final TextView sectionContentView = view.findViewById(R.id.measureSectionContent);
        // Each name is translated by the utility's runtime class, then has its sub-region added,
        // before all names are joined. Two utilities give a text such as "A, B".
        final Collection<String> utilityNames = getUtilities(utilities).stream()
                .map(u -> this.applySubRegion(TranslationHelper.Companion.getTranslation(u.getClass(), u.getName()), u))
                .collect(Collectors.toList());
        if (utilityNames.size() > 0) {
            markValid(sectionContentView);
            sectionContentView.setText(StringUtils.join(utilityNames, ", "));
        } else {
            markEmpty(sectionContentView);
        }
    }

    private String applySubRegion(String baseName, Utility utility) {
        return SubRegionHelper.addSubRegion(baseName, utility);
    }

    /**
     * Configures the section header.
     *
     * @param view the view to configure
     */
    private void configureHeader(View view) {
        final TextView headerView = view.findViewById(R.id.measureSectionHeader);
        headerView.setText(getHeader());
    }

    /**
     * These settings travel through static fields of UtilityDetailsActivity, not through the
     * launch intent. They must be written before navigating, and the section navigated last
     * overwrites them.
     */
    @Override
    public void preNavigate(IMeasureEditor measureEditor) {
        UtilityDetailsActivity.utilityClazz = utilityClass;
        UtilityDetailsActivity.headerResource = getHeaderResource();
    }

    /**
     * Read-only users cannot open the details screen, even where the base section would allow it.
     */
    @Override
    public boolean allowNavigate(IMeasureEditor measureEditor) {
        return super.allowNavigate(measureEditor) && !Privilege.Companion.isReadOnly();
    }
}
