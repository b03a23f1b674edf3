package de.beldario.agricola.mvp.map;

import com.goebl.simplify.PointExtractor;
import com.goebl.simplify.Simplify;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes the ugly tracks nicer.
 */
public class TrackOptimizer {

    /**
     * Scales the coordinates by 1E6 for the Simplify library.
     */
    private static final PointExtractor<LatLng> latLngPointExtractor = new PointExtractor<LatLng>() {

        // Latitude becomes X and longitude Y, scaled. For example, latitude 52.5 becomes
        // 52,500,000.
        public double getX(LatLng point) { return point.latitude * 1E6; }

        public double getY(LatLng point) { return point.longitude * 1E6; }
    };

    /**
     * Reduce the points according to the tolerance. Tracks with fewer than 10 points
     * are returned unchanged.
     *
     * @param squareTolerance
     *      tolerance passed to Simplify, in the scaled (1E6) coordinate units
     * @param points
     *      the track to reduce
     */
    public List<LatLng> reduceWithError(final double squareTolerance, final List<LatLng> points) {

        // Short tracks come back as the same list instance, not a copy.
        if (points.size() < 10) {
            return points;
        }
        Simplify<LatLng> simplify  = new Simplify<>(new LatLng[0], latLngPointExtractor);
        LatLng[] rawPoints = points.toArray(new LatLng[0]);
        // The true flag requests the library's highest-quality mode.
        LatLng[] reducedPoints = simplify.simplify(rawPoints, squareTolerance, true);
        // The result is always a new mutable list.
        return new ArrayList<>(Arrays.asList(reducedPoints));
    }


}
