package de.beldario.agricola.mvp.cultivation;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/**
 * MVP-View to show a list with cultivations.
 *
 * @see CultivationsListPresenter
 */
public interface ICultivationsListView extends MvpView {

    /**
     * Set the cultivations to show to the user.
     *
     * @param cultivationListViews cultivations to show
     */
    void setCultivations(List<CultivationListItem> cultivationListViews);

}
