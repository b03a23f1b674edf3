/*
 * Builds the measure details list inside a LinearLayout, one row per visible section, and wires
 * taps to each section's editor activity. The section list is built once in the constructor. Each
 * update call clears the parent and asks every section, in list order, whether it is visible, then
 * renders and adds the visible ones. A tap first checks allowNavigate and, if refused, runs the
 * section's refusal callback. Otherwise it stores the editor in the activity's navigation context
 * service, adds the measure uid to the intent, runs preNavigate and starts the editor for a result
 * from the fragment.
 */
package de.beldario.agricola.mvp.measure.section;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.beldario.agricola.R;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Agent;
import de.beldario.agricola.model.domain.Fertilizer;
import de.beldario.agricola.model.domain.Machine;
import de.beldario.agricola.model.domain.OperatingResource;
import de.beldario.agricola.model.domain.Person;
import de.beldario.agricola.model.domain.Seed;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.model.domain.Yield;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.CreateMeasureFragment;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.utility.AgentDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.FertilizerDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.YieldDetailsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SectionRowManager {

    private final LinearLayout parent;
    private final LayoutInflater layoutInflater;
    private final IMeasureEditor measureEditor;
    private final CreateMeasureFragment fragment;
    /**
     * The list order is the on-screen order of the rows from top to bottom.
     */
    private final List<MeasureDetailsSection> sections = new ArrayList<>();

    public SectionRowManager(CreateMeasureFragment fragment, LinearLayout parent, LayoutInflater layoutInflater,
            IMeasureEditor measureEditor) {
        this.fragment = fragment;
        this.parent = parent;
        this.layoutInflater = layoutInflater;
        this.measureEditor = measureEditor;
        // Sections are created once here and reused by every update, so their state lasts as long
        // as this manager.
        initSectionModel();
    }

    /**
     * EmptySection is added last, so its layout always ends the list, because it is always
     * visible.
     */
    private void initSectionModel() {
        sections.add(new MeasureTypeSection());
        sections.add(new MeasureDateSection());
        sections.add(new CultivationsSection());
        // The three-argument form gives no editor activity and leaves that choice to
        // UtilitySection. Agent, Fertilizer and Yield pass their own detail activities.
        sections.add(new UtilitySection(Seed.class, Globals.REQUEST_CODE_SEED, R.string.seed));
        sections.add(new UtilitySection(AgentDetailsActivity.class, Agent.class, Globals.REQUEST_CODE_AGENT, R.string.pflanzenschutzmittel));
        sections.add(new UtilitySection(FertilizerDetailsActivity.class, Fertilizer.class, Globals.REQUEST_CODE_FERTILIZER, R.string.duengemittel));
        sections.add(new UtilitySection(YieldDetailsActivity.class, Yield.class, Globals.REQUEST_CODE_YIELDS, R.string.erntegut));
        sections.add(new UtilitySection(OperatingResource.class, Globals.REQUEST_CODE_OR, R.string.betriebshilfsmittel));
        // Machines use the toggle variant, which is visible only when Machine is among the
        // required classes.
        sections.add(new ToggleUtilitySection(Machine.class, Globals.REQUEST_CODE_MACHINES, R.string.maschine));
        sections.add(new UtilitySection(Person.class, Globals.REQUEST_CODE_PERSONS, R.string.person));
        sections.add(new PlanningSection());
        sections.add(new CropProtectionSection());
        sections.add(new CommentSection());
        sections.add(new EmptySection());
    }

    /**
     * Clearing first matters: without it, each update would append a second copy of every visible
     * row.
     */
    public void update(Collection<Class<? extends Utility>> required, List<Utility> selectedUtility) {
        clearSections();
        enableSections(required, selectedUtility);
    }

    private void enableSections(Collection<Class<? extends Utility>> required, List<Utility> selectedUtility) {
        sections.forEach(s -> handleSection(s, required, selectedUtility));
    }

    private void handleSection(MeasureDetailsSection section, Collection<Class<? extends Utility>> required,
            List<Utility> selectedUtility) {
        // The same editor and selection are passed to every section, so all rows reflect one
        // consistent state.
        if (!section.isVisible(required, measureEditor, selectedUtility)) {
            return;
        }
        // The view is rendered and given its listener before it is added to the parent.
        View sectionRowView = section.render(parent, layoutInflater, measureEditor, selectedUtility);
        installClickListener(sectionRowView, section);
        parent.addView(sectionRowView);
    }

    private void installClickListener(View inflate, MeasureDetailsSection section) {
        // Rows without an editor, such as EmptySection, get no listener and do not react to taps.
        if (!section.hasEditor()) {
            return;
        }
        inflate.setOnClickListener(view -> {
            // Checked at tap time, not at render time, so a privilege or revision change is
            // respected without re-rendering. For example, MeasureTypeSection shows a warning
            // here, while sections using the default callback do nothing.
            if (!section.allowNavigate(measureEditor)) {
                section.getNavigateRefusedCallback(fragment.getContext()).onNavigateRefused(measureEditor);
                return;
            }
            // The cast below needs the fragment's activity to be a CreateMeasureActivity; any
            // other host would throw a ClassCastException on tap.
            Intent i = new Intent(fragment.getActivity(), section.getEditorClass());
            ((CreateMeasureActivity) getFragment().getActivity()).getNavigationContextService()
                    .setCurrentMeasureEditor(measureEditor);
            // The uid travels as the "MEASURE_UID" extra, in addition to the editor stored in the
            // navigation context service.
            i.putExtra("MEASURE_UID", measureEditor.getUid());
            // Must run before the activity starts. ToggleUtilitySection writes a static header
            // value here that its editor activity reads.
            section.preNavigate(measureEditor);
            // Started from the fragment, so the result comes back to the fragment with the
            // section's request code, which tells which section the result belongs to.
            getFragment().startActivityForResult(i, section.getRequestCode());
        });
    }

    private void clearSections() {
        parent.removeAllViews();
    }

    private CreateMeasureFragment getFragment() {
        return fragment;
    }
}
