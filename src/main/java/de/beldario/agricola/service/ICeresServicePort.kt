/*
 * Retrofit description of the sync backend's HTTP calls. Each suspend function issues one request,
 * with the bearer token and device id passed as headers on every call. System data, account data,
 * measure templates and measures each have two calls: a GET that takes an "x-revision" header and
 * returns a body, and a HEAD without that header that returns no body. Measures also have a POST
 * and a DELETE. Every result is wrapped in Retrofit's Response, so callers read the status code
 * and headers themselves instead of catching HTTP error exceptions.
 */
package de.beldario.agricola.service

import de.beldario.agricola.model.transfer.AuthenticationInfoTO
import de.beldario.agricola.model.transfer.EntityTO
import de.beldario.agricola.model.transfer.MeasureTO
import de.beldario.agricola.model.transfer.MeasureTemplatesTO
import de.beldario.agricola.model.transfer.MeasuresTO

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ICeresServicePort {

  /**
   * Returns the AuthenticationInfoTO that AccountInfoHelper stores. It needs only the token and
   * device id, with no account or client version header.
   */
  @GET("/sync/authentication/account")
  suspend fun fetchAccountInfo(
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<AuthenticationInfoTO>

  /**
   * Sends only the token. The empty Response body means the result is read from the status code
   * alone.
   */
  @POST("/sync/authentication/logoff")
  suspend fun logoff(
    @Header("Authorization") securityToken: String
  ): Response<Void>

  /**
   * Here the user id goes into the URL path, whereas the other account-scoped calls send the
   * account id as a header.
   */
  @DELETE("/sync/authentication/account/{userId}")
  suspend fun deleteAccount(
    @Header("Authorization") securityToken: String,
    @Path("userId") userId: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>

  /**
   * System data is not tied to an account, so neither system call sends "x-account-id".
   */
  @GET("/sync/entity/system")
  @Headers("Content-Type: application/json")
  suspend fun systemData(
    @Header("x-client-version") clientVersion: String,
    @Header("x-revision") revision: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<List<EntityTO>>

  @HEAD("/sync/entity/system")
  @Headers("Content-Type: application/json")
  suspend fun systemDataRevision(
    @Header("x-client-version") clientVersion: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>

  /**
   * Every parameter is a String, and the header order changes between methods: here the account id
   * comes before the revision, in getMeasureTemplates after it. Positional arguments must match
   * each signature exactly.
   */
  @GET("/sync/entity/account")
  @Headers("Content-Type: application/json")
  suspend fun accountData(
    @Header("x-client-version") clientVersion: String,
    @Header("x-account-id") accountId: String,
    @Header("x-revision") revision: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<List<EntityTO>>

  @HEAD("/sync/entity/account")
  @Headers("Content-Type: application/json")
  suspend fun accountDataRevision(
    @Header("x-client-version") clientVersion: String,
    @Header("x-account-id") accountId: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>

  /**
   * Returns a single MeasureTemplatesTO wrapper rather than a list of entities.
   */
  @GET("/sync/entity/measuretemplate")
  @Headers("Content-Type: application/json")
  suspend fun getMeasureTemplates(
    @Header("x-client-version") clientVersion: String,
    @Header("x-revision") revision: String,
    @Header("x-account-id") accountId: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<MeasureTemplatesTO>

  /**
   * HEAD call, so the Void body is always absent and any information comes from the response
   * headers.
   */
  @HEAD("/sync/entity/measuretemplate")
  @Headers("Content-Type: application/json")
  suspend fun measureTemplateRevision(
    @Header("x-client-version") clientVersion: String,
    @Header("x-account-id") accountId: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>

  @GET("/sync/entity/measure")
  @Headers("Content-Type: application/json")
  suspend fun getMeasures(
    @Header("x-client-version") clientVersion: String,
    @Header("x-revision") revision: String,
    @Header("x-account-id") accountId: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<MeasuresTO>

  @HEAD("/sync/entity/measure")
  @Headers("Content-Type: application/json")
  suspend fun measureRevision(
    @Header("x-client-version") clientVersion: String,
    @Header("x-account-id") accountId: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>

  /**
   * The measure travels as the request body and is serialized by whichever converter the Retrofit
   * instance was built with.
   */
  @Headers("Content-Type: application/json")
  @POST("/sync/entity/measure")
  suspend fun postMeasure(
    @Header("x-client-version") clientVersion: String,
    @Header("x-account-id") accountId: String,
    @Body measureTO: MeasureTO,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>

  /**
   * No body is sent, so the measure to delete is identified only by the "x-uid" header.
   */
  @DELETE("/sync/entity/measure")
  @Headers("Content-Type: application/json")
  suspend fun deleteMeasure(
    @Header("x-client-version") clientVersion: String,
    @Header("x-account-id") accountId: String,
    @Header("x-uid") measureId: String,
    @Header("Authorization") securityToken: String,
    @Header("x-device-id") deviceId: String
  ): Response<Void>
}
