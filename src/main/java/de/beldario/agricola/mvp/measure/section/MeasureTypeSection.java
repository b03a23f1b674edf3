/*
 * Shows the name of the measure's type as one row; tapping it opens MeasuretypeChooserActivity
 * under the type chooser request code. The type can be changed only while the measure's revision
 * is 0. Otherwise the tap is refused, and the refusal callback shows the change-type warning in
 * the context that the row manager passes in.
 */
package de.beldario.agricola.mvp.measure.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity;
import de.beldario.agricola.util.Helper;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MeasureTypeSection extends MeasureDetailsSection {

    MeasureTypeSection() {
        super(MeasuretypeChooserActivity.class, Globals.REQUEST_CODE_TYPE_CHOOSER, R.string.verfahren);
    }

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        final View inflate = layoutInflater.inflate(R.layout.measure_section, parent, false);
        configureHeader(inflate);
        configureContent(inflate, measureEditor);
        return inflate;
    }

    private void configureHeader(View inflate) {
        TextView textviewHeader = (TextView) inflate.findViewById(R.id.measureSectionHeader);
        textviewHeader.setText(getHeader());
    }

    private void configureContent(View inflate, IMeasureEditor measureEditor) {
        TextView contentTextView = (TextView) inflate.findViewById(R.id.measureSectionContent);
        String measureTypeName = measureEditor.getMeasureTypeName();
        // A null or empty name shows the shared select prompt (or the read-only hint) and returns
        // before the valid colour is set.
        if (StringUtils.isEmpty(measureTypeName) || "".equals(measureTypeName)) {
            markEmpty(contentTextView);
            return;
        }
        markValid(contentTextView);
        contentTextView.setText(measureTypeName);
    }

    @Override
    public boolean allowNavigate(IMeasureEditor measureEditor) {
        // This check does not call super, and it does not check the read-only privilege. Only the
        // revision decides.
        return isUnsyncedMeasure(measureEditor);
    }

    private boolean isUnsyncedMeasure(IMeasureEditor measureEditor) {
        // Revision 0 is taken as a measure not yet synchronised. For example, revision 0 allows a
        // change, while revision 1 or higher causes a refusal.
        return 0 == measureEditor.getMeasure().getRevision();
    }

    @Override
    public MeasureDetailsSection.NavigateRefusedCallback getNavigateRefusedCallback(Context context) {
        // Uses the context given by the manager, which is the fragment's context, to show the
        // warning.
        return editor -> Helper.showChangeMeasureTypeRefusedWarning(context);
    }

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // Always shown, whatever utilities are required or selected.
        return true;
    }
}
