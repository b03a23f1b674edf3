/*
 * Suspend callable that hands each invocation to the service's system data fetch.
 */
package de.beldario.agricola.service

internal class SyncTimeFetchSystemData(private val service: CeresService) : suspend () -> Unit {
  override suspend operator fun invoke() {
    service.fetchSystemData()
  }
}
