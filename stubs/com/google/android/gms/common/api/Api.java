// Stand-in for Play services' Api (Google Play services are not on this host): the token type
// GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.common.api;

public final class Api {
}
