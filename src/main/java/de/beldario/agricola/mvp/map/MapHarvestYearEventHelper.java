/*
 * Refreshes the map's cultivations when the event whiteboard reports a harvest year change or a
 * completed sync. A harvest year change reloads the contours and then has the activity reload
 * cultivations for the year given in the event payload. After a sync, the contours are reloaded
 * only if Cultivation.reloadRequired is set, and that flag is cleared first. register needs
 * eventWhiteBoard to be injected beforehand.
 */
package de.beldario.agricola.mvp.map;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.mvp.initialize.CultivationContourLoader;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.event.IEventObserver;

import javax.inject.Inject;

import kotlin.Unit;

public class MapHarvestYearEventHelper implements IEventObserver {

    /**
     * Set by MapHarvestYearEventHelper_MembersInjector; register fails while it is still null.
     */
    @Inject
    EventWhiteBoard eventWhiteBoard;
    /**
     * Can be swapped or cleared through setMapsActivity. Events that arrive while it is null are
     * dropped.
     */
    private MapsActivity mapsActivity;

    MapHarvestYearEventHelper(MapsActivity mapsactivity) {
        this.mapsActivity = mapsactivity;
    }

    void setMapsActivity(final MapsActivity mapsactivity) {
        this.mapsActivity = mapsactivity;
    }

    public void register() {
        eventWhiteBoard.register("harvestYearChanged", this);
        eventWhiteBoard.register("syncCompleted", this);
    }

    @Override
    public void event(String name, Object o) {
        if (mapsActivity == null) {
            return;
        }
        switch (name) {
            case "harvestYearChanged":
                new CultivationContourLoader()
                        .refreshContours(eventWhiteBoard, () -> reloadCultivation(o));
                break;
            case "syncCompleted":
                if (Cultivation.reloadRequired) {
                    Cultivation.reloadRequired = false;
                    new CultivationContourLoader().refreshContours(eventWhiteBoard, () -> reloadCultivation(null));
                } else {
                    mapsActivity.reloadCultivations(null);
                }
                break;
        }
    }

    private Unit reloadCultivation(Object o) {
        if (mapsActivity != null) {
            // The payload's toString is used as the harvest year. The sync path passes null, which
            // means no specific year.
            String harvestYear = o != null ? o.toString() : null;
            mapsActivity.reloadCultivations(harvestYear);
        }
        return Unit.INSTANCE;
    }
}
