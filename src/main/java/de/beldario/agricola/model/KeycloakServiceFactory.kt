/*
 * Builds a Retrofit client for IKeycloakRest with a default OkHttp client and Gson for JSON
 * bodies; each createService call builds a new one.
 */
package de.beldario.agricola.model

import de.beldario.agricola.mvp.login.IKeycloakRest
import de.beldario.agricola.util.CompanyScopeUtility

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object KeycloakServiceFactory {

    fun createService(): IKeycloakRest {
        val keycloakURL = CompanyScopeUtility.resolveKeycloakURL()
        val client = OkHttpClient().newBuilder().build()
        // Retrofit rejects a base URL without a trailing '/', so one is appended.
        val retrofit = Retrofit.Builder()
            .baseUrl("$keycloakURL/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(IKeycloakRest::class.java)
    }
}
