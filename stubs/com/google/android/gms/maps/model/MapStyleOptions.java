// Stand-in for Google Maps' MapStyleOptions (the Maps SDK needs Google Play services, not on this
// host): a style read from a raw resource; nothing is drawn, so the stand-in keeps none of it.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {

    /** Throws Resources.NotFoundException when the resource is missing or unreadable. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions();
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}
