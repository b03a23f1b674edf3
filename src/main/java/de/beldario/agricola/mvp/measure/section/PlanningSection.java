/*
 * Shows the planned amounts per hectare as one row; tapping it opens EditPlanningActivity under
 * the planning request code. The row appears only when at least one selected utility is a
 * Material, and read-only users cannot open the editor. The content rows are not built here: each
 * render creates a PlanningDataRowRenderer for the container in the inflated layout and lets it
 * fill that container.
 */
package de.beldario.agricola.mvp.measure.section;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Material;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.PlanningDataRowRenderer;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.planning.EditPlanningActivity;
import de.beldario.agricola.util.Privilege;

import java.util.Collection;
import java.util.List;

public class PlanningSection extends MeasureDetailsSection {

    PlanningSection() {
        super(EditPlanningActivity.class, Globals.REQUEST_CODE_EDIT_PLANNING, R.string.einsatzmengenprohektar);
    }

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        final View inflate = layoutInflater.inflate(R.layout.measure_planning_section, parent, false);
        configureHeader(inflate);
        configureContent(inflate, measureEditor);
        return inflate;
    }

    private void configureHeader(View inflate) {
        TextView textviewHeader = (TextView) inflate.findViewById(R.id.measureSectionHeader);
        textviewHeader.setText(getHeader());
    }

    @Override
    public boolean allowNavigate(IMeasureEditor measureEditor) {
        // The base class always allows navigation, so here the read-only privilege alone decides.
        return super.allowNavigate(measureEditor) && !Privilege.Companion.isReadOnly();
    }

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // The check is by instance, so subclasses of Material count too. An empty selection hides
        // the row.
        return selectedUtilities.stream().anyMatch(u -> u instanceof Material);
    }

    private void configureContent(View inflate, IMeasureEditor measureEditor) {
        LinearLayout planningDataContainer = (LinearLayout) inflate.findViewById(R.id.planningDataContainer);
        // A new renderer is created on every render and updated once. Nothing keeps it, so later
        // changes appear only after the next render.
        PlanningDataRowRenderer planningDataRowRenderer = new PlanningDataRowRenderer(measureEditor, planningDataContainer);
        planningDataRowRenderer.update();
    }
}
