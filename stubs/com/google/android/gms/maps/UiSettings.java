// Stand-in for Google Maps' UiSettings (the Maps SDK needs Google Play services, not on this host):
// nothing is drawn, so the compass setting is not kept.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
