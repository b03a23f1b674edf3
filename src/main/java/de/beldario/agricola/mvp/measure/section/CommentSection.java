/*
 * Shows a measure's free-text comment as one row of the measure details list; tapping the row
 * opens CommentActivity under the comment request code. render inflates the comment layout, sets
 * the shared header text and then fills the content. A missing comment is shown as the no-input
 * text in warning colour; any other comment is shown as it is, in the valid colour.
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
import de.beldario.agricola.mvp.measure.comment.CommentActivity;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CommentSection extends MeasureDetailsSection {

    CommentSection() {
        super(CommentActivity.class, Globals.REQUEST_CODE_COMMENT, R.string.comment);
    }

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        final View inflate = layoutInflater.inflate(R.layout.measure_comment_section, parent, false);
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
        String comment = measureEditor.getComment();
        // StringUtils.isEmpty counts a null comment as empty, so null and blank-length comments
        // both take this branch.
        if (StringUtils.isEmpty(comment) || "".equals(comment)) {
            // Calls markWarning and not markEmpty, so read-only users also see the no-input text
            // here, not the not-changeable hint that other sections show.
            contentTextView.setText(AgricolaApplication.getContext().getResources().getString(R.string.no_input));
            markWarning(contentTextView);
            
        } else {
            markValid(contentTextView);
            contentTextView.setText(comment);
        }
    }

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        // Always shown, whatever utilities are required or selected.
        return true;
    }
}
