/*
 * Summarises, as one row, how many crop protection agent notes of the measure hold text. Tapping
 * the row opens CropProtectionCommentActivity under its own request code. The row appears only
 * when a selected utility has type 5. It never shows the select prompt, because even a count of
 * zero is drawn in the valid colour.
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
import de.beldario.agricola.mvp.measure.comment.CropProtectionCommentActivity;
import de.beldario.agricola.mvp.measure.editor.AgentNoteProto;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CropProtectionSection extends MeasureDetailsSection {

    CropProtectionSection() {
        super(CropProtectionCommentActivity.class, Globals.REQUEST_CODE_CROP_PROTECTION_COMMENT, R.string.psm_section_title);
    }

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        final View inflate = layoutInflater.inflate(R.layout.measure_cropprotectioncomment_section, parent, false);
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
        // The valid colour is set before counting, so having no notes is not marked as a warning.
        markValid(contentTextView);

        List<AgentNoteProto> agentNotes = measureEditor.getMeasure().getAgentNotes();
        // StringUtils.isEmpty treats a null note like an empty one, so only notes with at least
        // one character are counted.
        long numFilledAgentNotes = agentNotes.stream().filter(an -> !StringUtils.isEmpty(an.getNote())).count();

        // The count chooses the text. 0 gives the no-reason string and 1 gives the one-reason
        // string. Any larger count, such as 3, is put into the multi-reason format string, so its
        // placeholder receives 3.
        contentTextView.setText(numFilledAgentNotes == 0
                ? AgricolaApplication.getContext().getResources().getString(R.string.psm_no_reason)
                : numFilledAgentNotes == 1
                ? AgricolaApplication.getContext().getResources().getString(R.string.psm_one_reason)
                : String.format(AgricolaApplication.getContext().getResources().getString(R.string.psm_multi_reason), numFilledAgentNotes));
    }


    /**
     * anyMatch on an empty selection is false, so the row stays hidden until a matching utility is
     * picked.
     */
    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // type 5 marks plant protection agents
        return selectedUtilities.stream().anyMatch(u -> u.getType().intValue() == 5);
    }


}
