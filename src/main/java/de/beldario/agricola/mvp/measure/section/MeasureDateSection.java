/*
 * Shows a measure's start-to-end period and its status as one row; tapping it opens
 * DateChooserActivity under the date request code. If either the start or the end is missing, the
 * shared select prompt is shown instead. Read-only users cannot open the chooser, even though the
 * row has an editor.
 */
package de.beldario.agricola.mvp.measure.section;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.DateChooserActivity;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.util.Privilege;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MeasureDateSection extends MeasureDetailsSection {

    MeasureDateSection() {
        super(DateChooserActivity.class, Globals.REQUEST_CODE_DATE, R.string.zeitraum);
    }

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        final View inflate = layoutInflater.inflate(R.layout.measure_section, parent, false);
        configureHeader(inflate);
        configureContent(inflate, measureEditor);
        return inflate;
    }

    private void configureContent(View inflate, IMeasureEditor measureEditor) {
        TextView contentTextView = (TextView) inflate.findViewById(R.id.measureSectionContent);
        // Both ends are needed: a null or empty start, or a null or empty end, is enough to show
        // the prompt.
        if (StringUtils.isEmpty(measureEditor.getStart()) || StringUtils.isEmpty(measureEditor.getEnd())) {
            markEmpty(contentTextView);
            return;
        }
        markValid(contentTextView);
        // For example, a finished measure shows the date display string, a line break, then the
        // status label, ": " and the finished label.
        String status = AgricolaApplication.getContext().getString(R.string.status) + ": " + getMeasureStatusString(measureEditor);
        contentTextView.setText(measureEditor.getDateDisplaystring() + "\n" + status);
    }

    private void configureHeader(View inflate) {
        TextView textviewHeader = (TextView) inflate.findViewById(R.id.measureSectionHeader);
        textviewHeader.setText(getHeader());
    }

    private String getMeasureStatusString(IMeasureEditor measure) {
        // Any status code other than IN_PROGRESS or FINISHED falls back to the generated label.
        int statusString = R.string.status_generiert;
        if (measure.getStatus() == Globals.Ceres.MeasureStatusCode.IN_PROGRESS)
            statusString = R.string.status_in_arbeit;
        else if (measure.getStatus() == Globals.Ceres.MeasureStatusCode.FINISHED)
            statusString = R.string.status_fertig;
        return AgricolaApplication.getContext().getString(statusString);
    }

    @Override
    public boolean allowNavigate(IMeasureEditor measureEditor) {
        // The base class always returns true here, so in practice the read-only privilege alone
        // decides whether the chooser can open.
        return super.allowNavigate(measureEditor) && !Privilege.Companion.isReadOnly();
    }

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // Always shown, whatever utilities are required or selected.
        return true;
    }
}
