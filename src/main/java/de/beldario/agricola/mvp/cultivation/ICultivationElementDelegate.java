package de.beldario.agricola.mvp.cultivation;

/**
 * Methods needed to handle a selection and unselection of cultivation elements shown in a
 * {@link CultivationListFragment}.
 *
 * @see CultivationsListActivity
 */
public interface ICultivationElementDelegate {
    /**
     * Should the given element be selected.
     *
     * @param cultivation cultivation to select
     * @param longClicked true if selection through a long click
     * @return true if click is consumed
     */
    boolean select(ICultivationElement cultivation, boolean longClicked);

    /**
     * Should the given element be unselected.
     *
     * @param cultivation      cultivation to unselect
     * @param initialSelection whether pre-selection or triggered through user interaction
     */
    void unselect(ICultivationElement cultivation, boolean initialSelection);

    /**
     * Should be considered as selected.
     *
     * @param cultivation cultivation to check
     * @return true if selected
     */
    boolean isSelected(ICultivationElement cultivation);

    /**
     * Post edit handling, e.g. refresh times in interval.
     */
    void postEditHook();

    /**
     * If the given implementation supports crop selection.
     *
     * @return true if crop selection is needed, else false
     */
    boolean supportCropSelection();

    /**
     * Called when the distance of an element is clicked.
     * @param ice element that was clicked
     */
    void handleDistanceClicked(ICultivationElement ice);
}
