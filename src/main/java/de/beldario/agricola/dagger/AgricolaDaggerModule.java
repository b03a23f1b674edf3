/*
 * Binds the application and seven service types for Dagger, every one @Singleton, so a component
 * holds one instance of each and hands that same object to all consumers. The application passed
 * to the constructor feeds CeresService and SynchronizationTrigger. The single EventWhiteBoard is
 * shared by CeresService, SynchronizationTrigger and GPSLocationDispatcher. Dagger resolves
 * parameters first, so the board and the Ceres service exist before the trigger that needs them.
 */
package de.beldario.agricola.dagger;

import dagger.Provides;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.service.CeresService;
import de.beldario.agricola.service.ICeresService;
import de.beldario.agricola.service.INavigationContextService;
import de.beldario.agricola.service.NavigationContextService;
import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.GPSLocationDispatcher;
import de.beldario.agricola.service.tracking.GPSServiceManager;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Singleton;

/**
 * Providing the classes for dependency injection.
 */
@dagger.Module
public class AgricolaDaggerModule {

    private final AgricolaApplication app;

    public AgricolaDaggerModule(AgricolaApplication anApp) {
        app = anApp;
    }

    @Provides
    @Singleton
    protected AgricolaApplication provideApplication() {
        // Returns the instance given to the constructor instead of creating one, so the whole
        // graph sees the same application object.
        return app;
    }

    @Provides
    @Singleton
    ICeresService provideCeresService(AgricolaApplication anApplication, EventWhiteBoard aWhiteBoard) {
        return new CeresService(anApplication, aWhiteBoard);
    }

    @Provides
    @Singleton
    SynchronizationTrigger provideUdmSynchronizer(AgricolaApplication anApplication, ICeresService aCeresService, EventWhiteBoard aWhiteBoard) {
        return new SynchronizationTrigger(anApplication, aCeresService, aWhiteBoard);
    }

    @Provides
    @Singleton
    INavigationContextService provideNavigationContextService() {
        return new NavigationContextService();
    }

    @Provides
    @Singleton
    TrackingMaster provideTrackingMaster() {
        return new TrackingMaster();
    }

    @Provides
    @Singleton
    GPSServiceManager provideServiceManager() {
        return new GPSServiceManager();
    }

    @Provides
    @Singleton
    EventWhiteBoard provideEventWhiteBoard() {
        return new EventWhiteBoard();
    }

    @Provides
    @Singleton
    GPSLocationDispatcher locationDispatcher(EventWhiteBoard eventWhiteBoard) {
        return new GPSLocationDispatcher(eventWhiteBoard);
    }
}
