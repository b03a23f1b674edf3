/*
 * Connects the comment view to the current measure editor: update() fetches the editor from the
 * navigation service and shows its comment, and update(String) writes edits back. update() must
 * run before update(String), because the latter uses the editor stored by the former.
 */
package de.beldario.agricola.mvp.measure.comment;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;
import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Inject;

public class CommentPresenter extends MvpBasePresenter<ICommentView> {

    @Inject
    INavigationContextService navigationContextService;
    IMeasureEditor measureEditor;
    /**
     * Set by any text edit and never reset, so once true it stays true for this presenter.
     */
    private boolean changed;

    public void update() {
        measureEditor = navigationContextService.getCurrentMeasureEditor();
        getView().setComment(measureEditor.getComment());
    }

    public void update(String comment) {
        changed = true;
        measureEditor.setComment(comment);
    }

    public boolean isChanged() {
        return changed;
    }
}
