/*
 * Stores the chosen company scope in a private "companyScope" preferences file and picks the
 * server and auth base URLs from it. The NEXT scope gives the standard URLs, and any other stored
 * scope gives the alternative ones.
 */
package de.beldario.agricola.util

import android.content.Context
import android.content.SharedPreferences
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.CompanyScope
import de.beldario.agricola.staging.CeresURL

private const val COMPANY_KEY = "company"

class CompanyScopeUtility {

    companion object {

        /**
         * Always true, so in isDefaultScope only the stored scope decides.
         */
        fun scopeSelectionEnabled(): Boolean = true

        private fun isDefaultScope(): Boolean = !scopeSelectionEnabled() || CompanyScope.NEXT == getScope()

        fun setScope(scope: CompanyScope) {
            with(getSharedPreferences().edit()) {
                putString(COMPANY_KEY, scope.toString())
                // apply writes to disk in the background, but the in-memory preferences change at
                // once, so a getScope call right after this already returns the new scope.
                apply()
            }
        }

        fun getScope(): CompanyScope {
            val scope = getSharedPreferences().getString(COMPANY_KEY, CompanyScope.NEXT.toString())
            // Gives NEXT when nothing is stored yet, and valueOf throws if the stored text matches
            // no constant.
            return CompanyScope.valueOf(scope!!)
        }

        fun resolveCeresURL(): String = selectURL(CeresURL.getServerURL(), "https://ceres-alt.example/")

        fun resolveKeycloakURL(): String = selectURL(CeresURL.KEYCLOAK_BASE_URL, "https://auth-alt.example/realms/main/protocol/openid-connect")

        /**
         * For example, a stored NEXT returns nextUrl, while any other scope returns aag.
         */
        private fun selectURL(nextUrl: String, aag: String) = if (isDefaultScope()) nextUrl else aag

        private fun getSharedPreferences(): SharedPreferences {
            return AgricolaApplication.instance.getSharedPreferences("companyScope", Context.MODE_PRIVATE)
        }

    }

}
