/*
 * Adds a row made only of the empty-section layout. The null editor class makes hasEditor false,
 * so the row manager installs no click listener. The -1 header resource would make getHeader
 * return an empty string, although render never sets a header.
 */
package de.beldario.agricola.mvp.measure.section;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;

import java.util.Collection;
import java.util.List;

public class EmptySection extends MeasureDetailsSection {

    EmptySection() {
        super(null, 0, -1);
    }

    @Override
    View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        return layoutInflater.inflate(R.layout.measure_empty_section, parent, false);
    }

    @Override
    public boolean isVisible(Collection<Class<? extends Utility>> requiredUtilities, IMeasureEditor measureEditor, List<Utility> selectedUtilities) {
        return true;
    }
}
