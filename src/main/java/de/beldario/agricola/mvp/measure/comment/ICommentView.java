/*
 * View contract through which the comment presenter displays a measure's comment text.
 */
package de.beldario.agricola.mvp.measure.comment;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ICommentView extends MvpView {
    void setComment(String comment);
}
