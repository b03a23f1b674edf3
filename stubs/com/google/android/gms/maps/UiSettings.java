// Stand-in for Google Maps' UiSettings (the Maps SDK needs Google Play services, not on this host):
// keeps the compass flag.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
