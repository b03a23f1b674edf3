/*
 * Shows the cultivations chosen for a measure as one row; tapping it opens
 * CultivationsChooserActivity under the cultivation request code. With no cultivation chosen, the
 * row shows the shared select prompt (or the read-only hint) in warning colour. Otherwise it shows
 * the editor's display string in the valid colour. The row is always visible.
 */
package de.beldario.agricola.mvp.measure.section;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.CultivationsChooserActivity;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;

import java.util.Collection;
import java.util.List;

public class CultivationsSection extends MeasureDetailsSection {

	CultivationsSection() {
		super(CultivationsChooserActivity.class, Globals.REQUEST_CODE_CULTIVATION, R.string.arbeitsorte);
	}

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
		final View inflate = layoutInflater.inflate(R.layout.measure_cultivations_section, parent, false);
		configureHeader(inflate);
		configureContent(inflate, measureEditor);
		return inflate;
	}

	private void configureContent(View inflate, IMeasureEditor measureEditor) {
		TextView contentTextView = (TextView) inflate.findViewById(R.id.measureSectionContent);
		// The early return leaves the prompt text from markEmpty in place, so the display string
		// is never asked for when the list is empty.
		if (measureEditor.getCultivations().isEmpty()) {
			markEmpty(contentTextView);
			return;
		}
		markValid(contentTextView);
		// The text comes from getCulivationsDisplaystring, not from this class, so its format is
		// set by the editor.
		contentTextView.setText(measureEditor.getCulivationsDisplaystring());
	}

	private void configureHeader(View inflate) {
		TextView textviewHeader = (TextView) inflate.findViewById(R.id.measureSectionHeader);
		textviewHeader.setText(getHeader());
	}

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities,
            IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // Always shown, whatever utilities are required or selected.
        return true;
    }
}
