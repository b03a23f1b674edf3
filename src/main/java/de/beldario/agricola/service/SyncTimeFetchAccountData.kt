/*
 * Suspend callable that runs the service's account data fetch each time it is invoked.
 */
package de.beldario.agricola.service

internal class SyncTimeFetchAccountData(private val service: CeresService) : suspend () -> Unit {
  override suspend operator fun invoke() {
    service.fetchAccountData()
  }
}
