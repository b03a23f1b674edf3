// Stand-in for Play services' ConnectionResult (Google Play services are not on this host): only
// the type that GoogleApiClient.OnConnectionFailedListener names; the stand-in client never fails.
package com.google.android.gms.common;

public class ConnectionResult {
}
