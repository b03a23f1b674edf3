// Stand-in for Google Maps' GoogleMap (a renderer; the Maps SDK needs Google Play services, not on
// this host): records what is drawn and the camera; draws nothing. Its listeners are
// only called through the fire* methods, which stand for the user's touches.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** The stand-in reports no camera changes. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private OnPolygonClickListener onPolygonClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom != null ? update.zoom : cameraPosition.zoom);
    }

    /** Style, type and padding only change how the map is drawn, so they are not kept. */
    public void setMapStyle(MapStyleOptions style) {
    }

    public void setMapType(int type) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        // Only the list is passed to the polyline, so the options do not reach it here, while the
        // real map draws the polyline from them.
        Polyline polyline = new Polyline(polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
    }

    /**
     * Unlike the real GoogleMap, which has no way to list its markers, circles or polygons, these
     * getters return copies of what was added and not yet removed or cleared.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** A tap on the polygon; like the real map, only clickable polygons report it. */
    public void firePolygonClick(Polygon polygon) {
        if (onPolygonClickListener != null && polygon.isClickable()) {
            onPolygonClickListener.onPolygonClick(polygon);
        }
    }

    public void fireInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
