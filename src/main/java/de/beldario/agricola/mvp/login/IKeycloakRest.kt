/*
 * Declares Retrofit calls to a Keycloak token and logout endpoint, each sent as a form-encoded
 * POST body. Together they exchange an authorization code for a token, refresh that token and end
 * the session. Each is a suspend function that returns the raw Response, so callers must check the
 * status and body themselves.
 */
package de.beldario.agricola.mvp.login

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IKeycloakRest {

    /**
     * grant_type and scope have defaults, so callers pass only the code, the client id and the
     * redirect URI used in the authorization request.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun grantNewAccessToken(@Field("code") code : String,
                                    @Field("client_id") clientId : String,
                                    @Field("redirect_uri") uri : String,
                                    @Field("grant_type") grantType : String = "authorization_code",
                                    @Field("scope") scope : String = "offline_access") : Response<KeycloakToken>

    /**
     * Requests offline_access again by default, which asks Keycloak for a long-lived refresh
     * token.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun refreshAccessToken(@Field("refresh_token") refreshToken: String,
                                   @Field("client_id") clientId: String,
                                   @Field("grant_type") grantType : String = "refresh_token",
                                   @Field("scope") scope : String = "offline_access") : Response<KeycloakToken>

    @FormUrlEncoded
    @POST("logout")
    suspend fun logout(@Field("client_id") clientId: String,
                                   @Field("refresh_token") refreshToken: String) : Response<Void>


}
