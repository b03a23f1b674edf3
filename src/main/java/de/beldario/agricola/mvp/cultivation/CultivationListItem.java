/*
 * Immutable holder of a cultivation's uid, name, number, distance and area, with a static helper
 * that measures the distance from a position to a cultivation's stored contour.
 */
package de.beldario.agricola.mvp.cultivation;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.util.Helper;

import java.util.List;

public class CultivationListItem {

    private final String uid;
    private final String name;
    private final String number;
    private final double distance;
    private final double area;

    public CultivationListItem(final String uid, final String name, final String number, final double distance, final double area) {
        this.uid = uid;
        this.name = name;
        this.number = number;
        this.distance = distance;
        this.area = area;
    }

    // Distance in km to the first point of the contour, rounded to two decimals
    public static double calculateDistance(final LatLng location, final String cultivationUid) {
        final List<LatLng> latLngContour = Cultivation.getLatLngContour(cultivationUid);

        // With no contour the distance is 0 km, which is indistinguishable from standing on the
        // first contour point.
        if (latLngContour == null || latLngContour.size() == 0) {
            return 0;
        }

        // distanceBetween writes the distance in metres into the first slot; the extra slots
        // receive the bearings.
        final float[] results = new float[3];

        Location.distanceBetween(location.latitude, location.longitude,
                latLngContour.get(0).latitude, latLngContour.get(0).longitude, results);

        // Converts metres to kilometres, so 12345 m becomes 12.345 km before rounding to two
        // decimals.
        return Helper.round(results[0] / 1000f, 2);
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public double getDistance() {
        return distance;
    }

    public double getArea() {
        return area;
    }
}
