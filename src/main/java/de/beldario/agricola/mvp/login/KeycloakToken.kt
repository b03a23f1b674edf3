/*
 * Gson target for a token response; it maps the response's snake_case keys onto these properties.
 */
package de.beldario.agricola.mvp.login

import com.google.gson.annotations.SerializedName

class KeycloakToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null
}
