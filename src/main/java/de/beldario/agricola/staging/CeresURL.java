/*
 * Holds static endpoint settings for an OpenID Connect login and the API server URL, which callers
 * can read or replace at run time.
 */
package de.beldario.agricola.staging;

public class CeresURL {

    public static String KEYCLOAK_BASE_URL = "https://auth.example/realms/main/protocol/openid-connect";
    public static String KEYCLOAK_CLIENT_ID = "YOUR_CLIENT_ID";

    /** Server URL **/
    static String serverURL = "https://api.example/";

    /**
     * These URLs are built from KEYCLOAK_BASE_URL when the class loads, so later changes to the
     * base URL do not update them.
     */
    public static String KEYCLOAK_URL_AUTH = KEYCLOAK_BASE_URL + "/auth";
    public static String KEYCLOAK_URL_TOKEN= KEYCLOAK_BASE_URL + "/token";
    public static String KEYCLOAK_URL_LOGOUT = KEYCLOAK_BASE_URL + "/logout";
    public static String KEYCLOAK_URI_SCHEME = "de.beldario.openid";


    public static String getServerURL() {
        return serverURL;
    }

    public static void setServerURL(String serverURL) {
        CeresURL.serverURL = serverURL;
    }

}
