package de.beldario.agricola.mvp.cultivation;

/**
 * Methods needed to show a cultivation element in a fragment. This is implemented in {@link
 * CultivationsListActivity.CultivationElement}. Instances of it can be passed to
 * {@link CultivationListFragment#deployList(java.util.List)}.
 *
 * @see CultivationsListActivity
 */
public interface ICultivationElement {
    /**
     * Uid of the cultivation element.
     *
     * @return uid
     */
    String getUID();

    /**
     * Name of the cultivation element (must not be null).
     *
     * @return name, maybe empty
     */
    String getName();

    /**
     * Sort name of cultivation element (must not be null).
     *
     * @return sort name, maybe empty
     */
    String getSortName();

    /**
     * Cultivation number of the cultivation
     *
     * @return number, maybe empty
     */
    String getNumber();

    /**
     * Distance of cultivation from current position of tracking.
     *
     * @return distance
     */
    double getDistance();

    /**
     * Name of the crop grown on the given cultivation.
     *
     * @return name of crop
     */
    String getCrop();

    /**
     * Cultivation area of the cultivation
     *
     * @return area
     */
    double getSize();

    /**
     * Whether this element is a section header or a regular item.
     *
     * @return true if section header
     */
    boolean isSectionHeader();

}
