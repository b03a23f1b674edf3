/*
 * Presenter for the comment view in which every lifecycle method has an empty body, so it keeps no
 * view reference and no state.
 */
package de.beldario.agricola.mvp.measure.comment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class CropProtectionCommentPresenter implements MvpPresenter<ICommentView> {
    @Override
    public void attachView(ICommentView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void destroy() {

    }
}
