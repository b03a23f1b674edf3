/*
 * Suspend callable whose every invocation runs the service's measure synchronization.
 */
package de.beldario.agricola.service

internal class SyncTimeSyncMeasures(private val service: CeresService) : suspend () -> Unit {
  override suspend operator fun invoke() {
    service.syncMeasures()
  }
}
