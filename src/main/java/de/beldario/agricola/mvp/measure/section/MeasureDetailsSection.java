/*
 * Base for each row of the measure details list. It holds the editor activity to open, the request
 * code to open it with and the header string resource. Subclasses decide visibility and build the
 * row view. SectionRowManager calls isVisible and render to build rows. On a tap it calls
 * hasEditor, allowNavigate, the refusal callback, preNavigate, getEditorClass and getRequestCode.
 * The mark helpers give every section the same warning and valid colours and the same empty
 * prompt.
 */
package de.beldario.agricola.mvp.measure.section;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.util.Privilege;

import java.util.Collection;
import java.util.List;

abstract class MeasureDetailsSection {

    /**
     * A null value means the row has no editor: hasEditor returns false and the row gets no click
     * listener.
     */
    private final Class<? extends Activity> editorClass;
    private final int requestCode;
    /**
     * A negative value means no header; getHeader then returns an empty string and does not look
     * up a resource.
     */
    private final int headerResource;

    MeasureDetailsSection(Class<? extends Activity> editorClass, int requestCode, int headerResource) {
        this.editorClass = editorClass;
        this.requestCode = requestCode;
        this.headerResource = headerResource;
    }

    public Class<? extends Activity> getEditorClass() {
        return this.editorClass;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    String getHeader() {
        if (headerResource < 0)
            return "";
        return AgricolaApplication.getContext().getString(headerResource);
    }

    protected int getHeaderResource() {
        return this.headerResource;
    }

    void markEmpty(TextView contentTextView) {
        // Read-only users see a not-changeable hint at text size 12, so they are not asked to
        // select something they cannot edit. Everyone else sees the select prompt. Both cases use
        // the warning colour.
        if (Privilege.Companion.isReadOnly()) {
            contentTextView.setText(AgricolaApplication.getContext().getText(R.string.nichtveraenderbar));
            contentTextView.setTextSize(12);
        } else {
            contentTextView.setText(AgricolaApplication.getContext().getText(R.string.bitteauswaehlen));
        }
        markWarning(contentTextView);
    }

    void markWarning(TextView contentTextView) {
        contentTextView.setTextColor(getResources().getColor(R.color.FFWarning));
    }

    void markValid(TextView contentTextView) {
        contentTextView.setTextColor(getResources().getColor(R.color.FFPrimary));
    }

    public boolean hasEditor() {
        return this.editorClass != null;
    }

    /**
     * Runs only after allowNavigate has passed, just before the editor activity is started.
     * Subclasses use it to prepare shared state that the editor reads.
     */
    public void preNavigate(IMeasureEditor item) {
        // noop default
    }

    private Context getContext() {
        return AgricolaApplication.getContext();
    }

    private Resources getResources() {
        return getContext().getResources();
    }

    public NavigateRefusedCallback getNavigateRefusedCallback(Context context) {
        // The default refusal does nothing, so a tap on a row whose navigation is refused has no
        // visible effect unless a subclass overrides this.
        return editor -> {
        };
    }

    /**
     * Allowed by default. Subclasses narrow this, for example by read-only privilege or by measure
     * revision.
     */
    public boolean allowNavigate(IMeasureEditor measureEditor) {
        return true;
    }

    /**
     * Sections returning false are skipped entirely by the manager, so no view is built for them.
     */
    public abstract boolean isVisible(Collection<Class<? extends Utility>> required, IMeasureEditor measureEditor, List<Utility> selectedUtilities);

    /**
     * The returned view must not yet be attached, because the manager adds it to the parent
     * itself.
     */
    abstract View render(LinearLayout parent, LayoutInflater layoutInflater, IMeasureEditor measureEditor, List<Utility> selectedUtilities);

    /**
     * Called by the manager with the current editor when allowNavigate returns false.
     */
    public interface NavigateRefusedCallback {
        void onNavigateRefused(IMeasureEditor measureEditor);
    }
}
