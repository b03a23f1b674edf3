/*
 * Shows the general page of the measure screen: a list of utility sections built by a
 * SectionRowManager from the shared measure editor. The editor arrives through setEditor, either
 * before the view exists or, for a restored fragment, after it, and both paths end in
 * createSections. After an edit result, it asks the host CreateMeasureActivity to refresh the
 * steps page and actions, then refreshes its own sections.
 */
package de.beldario.agricola.mvp.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.databinding.CreateMeasureBinding;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.section.SectionRowManager;
import de.beldario.agricola.service.INavigationContextService;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class CreateMeasureFragment extends Fragment {

    @Inject INavigationContextService navigationContextService;

    private SectionRowManager sectionRowManager;

    private CreateMeasureBinding binding;

    private IMeasureEditor measureEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onCreateView builds the view.
        AgricolaApplication.component().inject(this);
    }

    private void updateAllFragments() {
        // The cast means this fragment works only inside CreateMeasureActivity.
        CreateMeasureActivity activity = (CreateMeasureActivity) getActivity();
        activity.updateFragments();
    }

    /**
     * Overloads Fragment.setArguments(Bundle) without overriding it; it only stores the editor
     * and, unlike setEditor, does not rebuild the sections.
     */
    public void setArguments(IMeasureEditor me) {
        this.measureEditor = me;
    }

    public void setEditor(IMeasureEditor measureEditor) {
        this.measureEditor = measureEditor;
        // A fragment restored with its view already built gets its sections for this editor.
        if (getView() != null) createSections();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sections are refreshed for any result code, though the activity forwards only
        // RESULT_MEASURE_EDIT here.
        if (resultCode == Globals.RESULT_MEASURE_EDIT) {
            updateAllFragments();
        }
        updateSections();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CreateMeasureBinding.inflate(inflater);
        View result = binding.getRoot();
        createSections();
        return result;
    }

    /**
     * Creates a new SectionRowManager on each call, replacing any earlier one, and needs the
     * binding from onCreateView.
     */
    private void createSections() {
        LinearLayout container = binding.measureConfigSections;


        sectionRowManager = new SectionRowManager(
                this, container, getActivity().getLayoutInflater(), measureEditor);

        updateSections();
    }

    public void updateSections() {

        // Returns early while no editor is set, for example when the view is built before
        // setEditor is called.
        if (measureEditor == null) return;

        Collection validUtilityTypes = measureEditor.retrieveValidUtilitytypes();
        List<Utility> utilities = measureEditor.getUtilities();
        sectionRowManager.update(validUtilityTypes, utilities);
    }
}
