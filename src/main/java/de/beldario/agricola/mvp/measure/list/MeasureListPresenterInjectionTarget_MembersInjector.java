/*
 * Dagger members injector for MeasureListPresenterInjectionTarget that fills three fields,
 * eventWhiteBoard, synchronizer and trackingMaster, from the providers given to its constructor or
 * to create. injectMembers pulls one object from each provider per call and hands it to the
 * matching static setter, which assigns the field directly; the setters can also be called on
 * their own to inject a single field.
 */
package de.beldario.agricola.mvp.measure.list;

import dagger.MembersInjector;

import de.beldario.agricola.service.event.EventWhiteBoard;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.service.tracking.TrackingMaster;

import javax.inject.Provider;

public final class MeasureListPresenterInjectionTarget_MembersInjector implements MembersInjector<MeasureListPresenterInjectionTarget> {
  /**
   * Each provider is held rather than its value, so every injectMembers call asks again for an
   * object.
   */
  private final Provider<EventWhiteBoard> eventWhiteBoardProvider;

  private final Provider<SynchronizationTrigger> synchronizerProvider;

  private final Provider<TrackingMaster> trackingMasterProvider;

  public MeasureListPresenterInjectionTarget_MembersInjector(
      Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<SynchronizationTrigger> synchronizerProvider,
      Provider<TrackingMaster> trackingMasterProvider) {
    this.eventWhiteBoardProvider = eventWhiteBoardProvider;
    this.synchronizerProvider = synchronizerProvider;
    this.trackingMasterProvider = trackingMasterProvider;
  }

  public static MembersInjector<MeasureListPresenterInjectionTarget> create(
      Provider<EventWhiteBoard> eventWhiteBoardProvider,
      Provider<SynchronizationTrigger> synchronizerProvider,
      Provider<TrackingMaster> trackingMasterProvider) {
    return new MeasureListPresenterInjectionTarget_MembersInjector(eventWhiteBoardProvider, synchronizerProvider, trackingMasterProvider);
  }

  @Override
  public void injectMembers(MeasureListPresenterInjectionTarget instance) {
    // Fields are set in declaration order; a provider that throws leaves the later fields unset.
    injectEventWhiteBoard(instance, eventWhiteBoardProvider.get());
    injectSynchronizer(instance, synchronizerProvider.get());
    injectTrackingMaster(instance, trackingMasterProvider.get());
  }

  public static void injectEventWhiteBoard(MeasureListPresenterInjectionTarget instance,
      EventWhiteBoard eventWhiteBoard) {
    instance.eventWhiteBoard = eventWhiteBoard;
  }

  public static void injectSynchronizer(MeasureListPresenterInjectionTarget instance,
      SynchronizationTrigger synchronizer) {
    instance.synchronizer = synchronizer;
  }

  public static void injectTrackingMaster(MeasureListPresenterInjectionTarget instance,
      TrackingMaster trackingMaster) {
    instance.trackingMaster = trackingMaster;
  }
}
