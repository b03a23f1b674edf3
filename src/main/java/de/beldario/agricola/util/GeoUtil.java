package de.beldario.agricola.util;

import android.database.Cursor;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import de.beldario.agricola.model.domain.Cultivation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public class GeoUtil {

	private static final String TAG = GeoUtil.class.getName();

	/**
	 * Plain mean of the vertices, not the area centroid; a closed ring counts its first point
	 * twice, and an empty list yields NaN.
	 */
	public static LatLng getCenter(final List<LatLng> latLngList) {

		double[] centroid = {0, 0};

		if (latLngList != null) {

			for (final LatLng latLng : latLngList) {
				centroid[0] += latLng.latitude;
				centroid[1] += latLng.longitude;
			}

			int points = latLngList.size();

			centroid[0] = centroid[0] / points;
			centroid[1] = centroid[1] / points;

			return new LatLng(centroid[0], centroid[1]);
		} else {
			return null;
		}

	}

	public static List<LatLng> getLatLngContour(final String polygonString) {

		List<LatLng> latLngs = new ArrayList<>();

		if (polygonString == null) return latLngs;

		try {

			// MULTIPOLYGON must be removed before POLYGON, or "MULTI" would remain.
			String tmpStr = polygonString.replaceAll("MULTIPOLYGON", "")
					.replaceAll("POLYGON", "");

			// Only the text up to the first ')' is kept, which is the first ring.
			int idx = tmpStr.indexOf(")");

			tmpStr = tmpStr.substring(0, idx);

			tmpStr = tmpStr.replaceAll("[()]", "").trim();

			String[] latLngsStr = tmpStr.split(",");

			// A ring needs at least two points; otherwise the contour stays empty.
			if (latLngsStr.length > 1) {

				LatLng[] aLatLngs = new LatLng[latLngsStr.length + 1];

				int i = 0;
				for (String latLng : latLngsStr) {

					String[] tmp = latLng.trim().split(" ");

					// WKT pairs are "longitude latitude", so the order is swapped for LatLng.
					aLatLngs[i] = new LatLng(Double.parseDouble(tmp[1]), Double.parseDouble(tmp[0]));
					i++;
				}

				// The first point is appended again to close the ring: "10 50, 11 50, 11 51" gives
				// (50,10), (50,11), (51,11), (50,10).
				String[] tmp = latLngsStr[0].trim().split(" ");
				aLatLngs[i] = new LatLng(Double.parseDouble(tmp[1]), Double.parseDouble(tmp[0]));

				latLngs = Arrays.asList(aLatLngs);
			}

		} catch (Throwable t) {
			// an unparseable polygon string yields an empty contour
		}

		return latLngs;
	}

	public static List<List<LatLng>> getLatLngHoles(final String wkt) {

		if (StringUtils.isEmpty(wkt)) {
			return new ArrayList<>();
		}

		List<List<LatLng>> holes = new ArrayList<>();

		try {
			List<LatLng> latLngs = new ArrayList<>();

			String tmpStr = wkt.replaceAll("MULTIPOLYGON", "").replaceAll("POLYGON", "");

			final int idx = tmpStr.indexOf(")");
			// Skips the outer ring's ')' and the separator after it so only inner rings remain;
			// with no inner ring the result holds one empty list.
			tmpStr = tmpStr.substring(idx + 2);

			final String[] rings = tmpStr.split("\\),");

			for (String r : rings) {

				try {
					r = r.replaceAll("[()]", "").trim();

					String[] latLngsStr = r.split(",");

					if (latLngsStr.length > 1) {

						LatLng[] aLatLngs = new LatLng[latLngsStr.length + 1];

						int i = 0;
						for (String latLng : latLngsStr) {

							String[] tmp = latLng.trim().split(" ");

							aLatLngs[i] = new LatLng(Double.parseDouble(tmp[1]), Double.parseDouble(tmp[0]));
							i++;
						}

						String[] tmp = latLngsStr[0].trim().split(" ");
						aLatLngs[i] = new LatLng(Double.parseDouble(tmp[1]), Double.parseDouble(tmp[0]));

						latLngs = Arrays.asList(aLatLngs);

					}
				} catch (final NumberFormatException ex) {
					// a ring that cannot be parsed keeps the previous list
				}
				// A ring with fewer than two points also re-adds the previous ring, or an empty
				// list if it is the first.
				holes.add(latLngs);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

		return holes;
	}

	/**
	 * Checks only active cultivations of the current harvest year and returns the first whose
	 * contour contains the point.
	 */
	public static Optional<Cultivation> findCultivation(final LatLng point) {
		final Cursor cultivationCursor = QueryHelper.getCultivationIdsByYear(Helper.getHarvestYear());
		while (cultivationCursor.moveToNext()) {
			final String cultivationUID = cultivationCursor.getString(cultivationCursor.getColumnIndex("UID"));
			if (Cultivation.isActive(cultivationUID)) {
				final List<LatLng> contour = Cultivation.getLatLngContour(cultivationUID);
				// The cheap distance check runs first so the ray cast is skipped for distant
				// fields.
				if (isInDistance(contour, point) && isPointInPolygon(point, contour)) {
					cultivationCursor.close();
					return Optional.of(QueryHelper.byUID(Cultivation.class, cultivationUID));
				}
			}
		}
		cultivationCursor.close();
		return Optional.empty();
	}

	/**
	 * Checks, if a {@link LatLng} point fits in the distance of the given contour.
	 * 
	 * @param contour
	 * @param point
	 * 
	 * @return {@link boolean}
	 */
	private static boolean isInDistance(final List<LatLng> contour, final LatLng point) {

		if(contour == null || contour.size() == 0) {
			return false;
		}

		float[] currentDistance = new float[3];
		// The distance is in metres and measured only to the first vertex, so a point inside a
		// field but over 2000 m from that vertex never matches.
		Location.distanceBetween(point.latitude, point.longitude, contour.get(0).latitude, contour.get(0).longitude, currentDistance);
		return currentDistance[0] < 2000;
	}


	/**
	 * Determines if a {@link LatLng} point lies within a given Contour/Polygon.
	 * 
	 * @param point
	 * @param polygon
	 * 
	 * @return boolean True, if point is inside the polygon.
	 */
	private static boolean isPointInPolygon(final LatLng point, final List<LatLng> polygon) {
		boolean result = false;
		int rayCrossings = 0;
		// Pairs are not wrapped around, so the contour must repeat its first point at the end, as
		// getLatLngContour does.
		for (int i = 0; i < polygon.size() - 1; i++) {
			LatLng vertex1 = polygon.get(i);
			LatLng vertex2 = polygon.get(i + 1);
			if (rayCastIntersect(point, vertex1, vertex2)) {
				rayCrossings++;
			}
		}
		// Latitude serves as y and longitude as x; an odd count of eastward ray crossings means
		// inside.
		result = rayCrossings % 2 == 1;
		return result;
	}

	/**
	 * Determines if a RayCast intersects.
	 * 
	 * @param tap
	 * @param vertA
	 * @param vertB
	 * @return boolean
	 */
	private static boolean rayCastIntersect(final LatLng tap, final LatLng vertA, final LatLng vertB) {
		double aY = vertA.latitude;
		double bY = vertB.latitude;
		double aX = vertA.longitude;
		double bX = vertB.longitude;
		double pY = tap.latitude;
		double pX = tap.longitude;
		boolean result = false;

		if ((aY > pY && bY > pY) || (aY < pY && bY < pY) || (aX < pX && bX < pX)) {
			return result; // a and b can't both be above or below pt.y, and a or b must be east of pt.x
		}
		if (aX == bX) {
			return aX > pX; // a vertical segment has no slope; it crosses the ray where it stands
		}

		double mp = (aY - bY) / (aX - bX); // Slope of line segment (a to b)
		double bp = aY - (mp * aX); // y-intercept of line segment (a to b)
		double ptX = (pY - bp) / mp; // Calculate the intersecting X coordinate, using the segment's slope-intercepts

		if (ptX > pX)
			result = true; // Line segment's x intersection is east of point
		return result;
	}

}
