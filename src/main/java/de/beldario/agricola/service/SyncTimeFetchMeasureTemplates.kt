/*
 * Callable that suspends while the service fetches measure templates.
 */
package de.beldario.agricola.service

internal class SyncTimeFetchMeasureTemplates(private val service: CeresService) : suspend () -> Unit {
  override suspend operator fun invoke() {
    service.fetchMeasureTemplates()
  }
}
