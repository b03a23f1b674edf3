package de.beldario.agricola.service

import de.beldario.agricola.model.transfer.AuthenticationInfoTO
import de.beldario.agricola.mvp.login.KeycloakToken

import retrofit2.Response

interface ICeresService {

  suspend fun fullSync(): ResponseStatus

  suspend fun fetchAccessToken(code: String): KeycloakToken?

  /**
   * Like fetchAccessToken, this may return null, so callers must handle the case where no token
   * comes back.
   */
  suspend fun refreshToken(): KeycloakToken?

  suspend fun logoff()

  suspend fun deleteAccount()

  suspend fun accountInfo(): Response<AuthenticationInfoTO>?

  suspend fun pushMeasures()

  fun refreshServiceProxy()

}
