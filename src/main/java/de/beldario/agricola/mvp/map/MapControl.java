/*
 * Keeps the map's drawable state in the MapMemento held by the presenter's tracking UI state, and
 * redraws the map from it. Setters such as setCultivations, setPosition, follow and addToTrack
 * only update the memento. restoreMapState then fetches the map through the presenter and redraws
 * each part the memento flags as dirty. Recorded track points live in a list guarded by this
 * object's lock, are thinned every 101 additions and are saved in the background so that
 * restoreTrack can rebuild a session. Polygon clicks are mapped back to their cultivation through
 * the memento's map from cultivation id to polygons.
 */
package de.beldario.agricola.mvp.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.MapMemento;
import de.beldario.agricola.custom.TrackingUIState;
import de.beldario.agricola.model.ColorParser;
import de.beldario.agricola.model.CultivationCropTuple;
import de.beldario.agricola.model.domain.Crop;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData;
import de.beldario.agricola.service.tracking.TrackingPositionRecorder;
import de.beldario.agricola.util.AsyncBridge;
import de.beldario.agricola.util.GeoUtil;
import de.beldario.agricola.util.QueryHelper;
import de.beldario.agricola.util.TrackingSavePoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import kotlin.Unit;

@SuppressWarnings("Convert2Lambda")
class MapControl {

    /**
     * Thins the recorded track inside addToTrack, which always runs under this object's lock.
     */
    private final TrackOptimizer trackOptimizer = new TrackOptimizer();
    private Marker cultivationMarker;
    /**
     * Raw recorded points. addToTrack and restoreTrack reassign this list, so every read and write
     * of it happens under this object's lock.
     */
    private List<LatLng> track = new ArrayList<>();
    /**
     * Points added since the last thinning. The pre-increment test is "> 100", so thinning runs on
     * every 101st addition, and the counter then goes back to zero.
     */
    private int optimizationCounter = 0;
    final private MapsPresenter mapsPresenter;

    MapControl(MapsPresenter mapsPresenter) {
        this.mapsPresenter = mapsPresenter;
    }

    private void getMap(OnMapReadyCallback onMapReadyCallback) {
        mapsPresenter.getMap(onMapReadyCallback);
    }

    private TrackingUIState getTrackingStateMemento() {
        return mapsPresenter.getTrackingStateMemento();
    }

    public MapMemento getMapMemento() {
        return getTrackingStateMemento().getMapMemento();
    }

    /**
     * Only the memento changes, and following is switched off. The camera moves on a later
     * restoreMapState, where restoreCamera prefers this center location over the last camera
     * location.
     */
    private void centerToLocationWithZoom(Location location, float zoom) {
        getMapMemento().setCenterLocation(location);
        getMapMemento().setZoom(zoom);
        getMapMemento().setFollow(false);
    }

    private void centerToLocation(Location location) {
        centerToLocationWithZoom(location, 18.0f);
    }

    /**
     * A null id, or a contour for which GeoUtil returns no center, leaves the memento unchanged.
     */
    void zoomToCultivation(String selectedCultivationId) {
        if (selectedCultivationId == null) {
            return;
        }
        List<LatLng> polygon = Cultivation.getLatLngContour(selectedCultivationId);
        LatLng center = GeoUtil.getCenter(polygon);
        if (center == null) {
            return;
        }
        // createNewLocation takes longitude before latitude, the reverse of the LatLng order.
        centerToLocation(createNewLocation(center.longitude, center.latitude));
    }

    private Location createNewLocation(final double longitude, final double latitude) {
        // The provider string only labels the Location; restoreCamera reads nothing but its
        // coordinates.
        Location location = new Location("tmp");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    public void setCultivations(Collection<CultivationCropTuple> cultivations) {
        getMapMemento().setCultivations(cultivations);
    }

    /**
     * The order matters. restoreCultivations calls map.clear() and marks the track and position
     * dirty, so the position and track checks that follow it redraw the shapes the clear wiped out
     * in the same pass.
     */
    void restoreMapState() {
        getMap(map -> {
            map.getUiSettings().setCompassEnabled(true);
            observeMap(map);
            if (getMapMemento().isStyleDirty()) {
                restoreStyle(map);
            }
            // && binds tighter than ||. The camera is restored when the center location is dirty,
            // or when the camera is dirty while following. A camera move made while not following
            // therefore is not undone.
            if (getMapMemento().isCenterLocationDirty() || getMapMemento().isCameraDirty() && getMapMemento().isFollow()) {
                restoreCamera(map);
            }
            if (getMapMemento().isCultivationsDirty()) {
                restoreCultivations(map);
            }
            if (getMapMemento().isPositionDirty()) {
                restorePositionMarker(map);
            }
            if (getMapMemento().isTrackPointsDirty()) {
                restoreTrackPoints(map);
            }
            getMapMemento().onDrawComplete();
        });
    }

    /**
     * Fetches the map itself. The private overload below is used inside restoreMapState, where the
     * map is already at hand. Each call replaces the listeners rather than adding more.
     */
    void observeMap() {
        getMap(map -> {
            map.setOnPolygonClickListener(this::showWindow);
            map.setOnCameraChangeListener(this::updateCameraConfig);
        });
    }

    private void observeMap(GoogleMap map) {
        map.setOnPolygonClickListener(this::showWindow);
        map.setOnCameraChangeListener(this::updateCameraConfig);
    }

    /**
     * Records every camera move in the memento. When no center location is set, restoreCamera can
     * then put the camera back where the user left it.
     */
    private void updateCameraConfig(CameraPosition p) {
        getMapMemento().setZoom(p.zoom);
        LatLng l = p.target;
        Location newLocation = new Location("no provider, using OSS-loc");
        newLocation.setLatitude(l.latitude);
        newLocation.setLongitude(l.longitude);
        getMapMemento().setCameraLocation(newLocation);

    }

    /**
     * Following is switched off first so that a later GPS update does not pull the camera away.
     * The bounds are padded by 110 pixels. Any failure of moveCamera is swallowed, and the camera
     * stays where it was.
     */
    void goHome() {
        follow(false);
        LatLngBounds bounds = Cultivation.getAllCultivationsCenterBounds();
        if (bounds == null) {
            return;
        }
        getMap(googleMap -> {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 110);
            try {
                googleMap.moveCamera(cu);
            } catch (Throwable ignored) {
            }
        });

    }

    /**
     * Searches the id-to-polygon map for the list holding the clicked polygon, whether it is a
     * contour or a hole. It then passes the Cultivation with that uid, and the polygon, to the
     * presenter. A click on a polygon that is not indexed is ignored.
     */
    private void showWindow(Polygon polygon) {

        final Optional<Map.Entry<String, List<Polygon>>> found = getMapMemento().getCultivationPolygons().entrySet().stream().filter(e -> e.getValue().contains(polygon)).findFirst();
        if (!found.isPresent()) {
            return;
        }
        Map.Entry<String, List<Polygon>> entry = found.get();
        for (Polygon p : entry.getValue()) {
            if (p.equals(polygon)) {
                mapsPresenter.showWindow(QueryHelper.byUID(Cultivation.class, entry.getKey()), p);
                break;
            }
        }
    }

    /**
     * If the raw style resource is missing, loadRawResourceStyle throws before setMapType runs.
     * The map then keeps both its current style and its current type.
     */
    private void restoreStyle(GoogleMap map) {
        try {
            map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            AgricolaApplication.getContext(), R.raw.style_json));
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * Draws a flat icon centered on the fix and a circle whose radius is the fix accuracy in
     * meters. A null position only removes the old marker.
     */
    private void restorePositionMarker(GoogleMap map) {
        // The position is read before removePositionMarker, which resets the memento marker.
        final Location position = getMapMemento().getPosition();
        removePositionMarker();
        if (position == null) {
            return;
        }
        // draw Circle
        CircleOptions circle = new CircleOptions()
                .center(new LatLng(position.getLatitude(), position.getLongitude()))
                .radius(position.getAccuracy())
                .fillColor(ContextCompat.getColor(AgricolaApplication.instance, R.color.DodgerBlue_transparent))
                .strokeColor(ContextCompat.getColor(AgricolaApplication.instance, R.color.DodgerBlue))
                .zIndex(99)
                .strokeWidth(3);

        BitmapDescriptor icon = getMarkerIconFromDrawable(
                AgricolaApplication.instance.getResources()
                        .getDrawable(R.drawable.location_circle));

        Marker marker = map.addMarker(new MarkerOptions()
                .flat(true)
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .position(new LatLng(position.getLatitude(), position.getLongitude())));
        // zIndex 99 places the accuracy circle above the cultivation polygons, which are added
        // with the default z-index.
        Circle borderCircle = map.addCircle(circle);
        // Both shapes are stored together so that removePositionMarker can take them down before
        // the next redraw.
        getMapMemento().setPositionMarker(new PositionCompound(marker, borderCircle));
    }

    /**
     * Markers need a bitmap, so the drawable is rendered at its intrinsic size onto an ARGB_8888
     * bitmap. A drawable without an intrinsic size reports -1, and createBitmap rejects that.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Removal errors are ignored, for example for shapes already wiped by map.clear(). Either way,
     * the memento marker is reset; the position is kept for later redraws.
     */
    private void removePositionMarker() {
        PositionCompound positionCompound = getMapMemento().getPositionMarker();
        if (positionCompound != null) {
            try {
                positionCompound.getMarker().remove();
                positionCompound.getOuterCircle().remove();
            } catch (Throwable ignored) {
            }
            getMapMemento().setPositionMarker(null);
        }
    }

    /**
     * A set center location wins over the last camera location, and the memento's zoom is used in
     * both cases. When neither location is known, the camera does not move.
     */
    private void restoreCamera(GoogleMap map) {
        Location location = getMapMemento().getCenterLocation();
        if (location == null) {
            location = getMapMemento().getCameraLocation();
        }
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), getMapMemento().getZoom()));
        }
    }

    /**
     * map.clear() also removes the track polyline and the position marker. The polygon index is
     * emptied to match, and track and position are flagged so that restoreMapState redraws them.
     */
    private void restoreCultivations(GoogleMap map) {
        map.clear();
        getMapMemento().clearCultivationPolygons();
        getMapMemento().getCultivations().forEach(cultivationCropTuple -> renderCultivation(cultivationCropTuple, map));
        getMapMemento().markTrackDirty();
        getMapMemento().markPosititionDirty();
    }

    private void renderCultivation(CultivationCropTuple cultivationCropTuple, GoogleMap map) {
        if (cultivationCropTuple == null) {
            return;
        }
        createCultivationPolygon(cultivationCropTuple, map);
    }

    /**
     * The defaults are blue, with a half-transparent fill (alpha 7F) and an opaque outline (FF). A
     * crop name replaces both colors with the crop's color at those alphas. Holes are drawn as
     * separate darker polygons on top, under the same cultivation id, so a click on a hole also
     * opens the cultivation.
     */
    void createCultivationPolygon(CultivationCropTuple cultivationCropTuple, GoogleMap map) {
        ColorParser parser = new ColorParser();
        int holeFillColor = parser.parse("#80000000");
        int polygonFillColor = parser.parse("#7F00A8FF");
        int outlineColor = parser.parse("#FF00A8FF");

        // Load Crop specific colors if an crop for this cultivation is found
        String cropName = cultivationCropTuple.getCropName();
        if (cropName != null) {
            polygonFillColor = Crop.getCropColour(cropName, "7F");
            outlineColor = Crop.getCropColour(cropName, "FF");
        }

        List<LatLng> contour = getLatLngContour(cultivationCropTuple);
        // A null contour also skips the holes.
        if (contour == null) {
            return;
        }
        if (contour.size() > 0) {
            PolygonOptions options = new PolygonOptions();
            for (LatLng l : contour) {
                LatLng mapPoint = new LatLng(l.latitude, l.longitude);
                options.add(mapPoint);
            }
            options.strokeColor(outlineColor);
            options.fillColor(polygonFillColor);
            options.strokeWidth(8);
            createCultivationPolygon(options, map, cultivationCropTuple.getCultivationId());
        }

        List<List<LatLng>> holes = getLatLngHoles(cultivationCropTuple);
        for (List<LatLng> hole : holes) {
            // A null hole list ends the method, so any holes after it are not drawn.
            if (hole == null) {
                return;
            }
            if (hole.size() > 0) {
                PolygonOptions options = new PolygonOptions();
                for (LatLng l : hole) {
                    LatLng mapPoint = new LatLng(l.latitude, l.longitude);
                    options.add(mapPoint);
                }
                options.strokeColor(outlineColor);
                options.fillColor(holeFillColor);
                options.strokeWidth(8);
                createCultivationPolygon(options, map, cultivationCropTuple.getCultivationId());
            }
        }
    }

    /**
     * Geometry is read through these protected methods, so a subclass can supply other geometry.
     */
    protected List<LatLng> getLatLngContour(CultivationCropTuple cultivationCropTuple) {
        return Cultivation.getLatLngContour(cultivationCropTuple.getCultivationId());
    }

    protected List<List<LatLng>> getLatLngHoles(CultivationCropTuple cultivationCropTuple) {
        return Cultivation.getLatLngHoles(cultivationCropTuple.getCultivationId());
    }

    /**
     * Polygons are made clickable so that the polygon click listener reaches showWindow. Each
     * cultivation id gets its list on first use.
     */
    protected void createCultivationPolygon(PolygonOptions options, GoogleMap map, String cultivationId) {
        Polygon polygon = map.addPolygon(options);
        polygon.setClickable(true);
        getMapMemento().getCultivationPolygons().computeIfAbsent(cultivationId, s -> new ArrayList<>()).add(polygon);
    }

    /**
     * The old polyline is replaced whole. Errors from removing it are ignored, for example after
     * map.clear() has already wiped it. The new line is drawn from the memento's possibly thinned
     * points.
     */
    private void restoreTrackPoints(GoogleMap map) {
        if (getMapMemento().getTrackPolyline() != null) {
            try {
                getMapMemento().getTrackPolyline().remove();
            } catch (Throwable ignored) {
            }
        }
        PolylineOptions options = new PolylineOptions();
        for (LatLng l : getMapMemento().getTrackPoints()) {
            options.add(new LatLng(l.latitude, l.longitude));
        }
        getMapMemento().setTrackPolyline(map.addPolyline(options.width(5).color(Color.RED)));
    }

    void setPosition(Location location) {
        getMapMemento().setPosition(location);
    }

    /**
     * Only while following. It just resets the memento zoom to 18; the camera applies it on a
     * later restore.
     */
    void updateGPS() {
        if (!getMapMemento().isFollow()) {
            return;
        }
        getMapMemento().setZoom(18.0f);
    }

    /**
     * The local list is cleared under the lock, and the memento gets a fresh empty list. The map
     * is then redrawn straight away.
     */
    void clearTracking() {
        synchronized (this) {
            track.clear();
        }
        getMapMemento().setTrackPoints(new ArrayList<>());
        restoreMapState();
    }

    void setStyleDirty() {
        getMapMemento().setStyleDirty();
    }

    /**
     * Turning following on copies the current position into the camera location and redraws.
     * Turning it off only changes the flag.
     */
    void follow(boolean value) {
        getMapMemento().setFollow(value);
        if (value) {
            getMapMemento().setCameraLocation(getMapMemento().getPosition());
            restoreMapState();
        }
    }


    synchronized void addToTrack(Location location) {
        track.add(new LatLng(location.getLatitude(), location.getLongitude()));
        if (++optimizationCounter > 100) {
            // reduceWithError returns a new list, which replaces track. This is why every access
            // to track takes the lock.
            track = trackOptimizer.reduceWithError(5, track);
            optimizationCounter = 0;
        }
        getMapMemento().setTrackPoints(track);
        handleSavePoint();
    }

    private long lastSaveTimeMillis = 0;

    /**
     * Runs under addToTrack's lock and allows at most one save every 15 seconds. The first point
     * always saves, because lastSaveTimeMillis starts at 0.
     */
    private void handleSavePoint() {
        long current = System.currentTimeMillis();
        if (current - lastSaveTimeMillis > 15000) {
            AsyncBridge.Runner.runAsync(this::updateReconstructionData);
            lastSaveTimeMillis = current;
        }
    }

    /**
     * Runs on a background thread, outside the lock. It returns without saving when no measure is
     * active. Only the track copy is taken under the lock, so streaming it cannot race addToTrack.
     * Points are encoded as "lat,lng" joined by ";", so two points give "52.1,8.3;52.2,8.4".
     */
    private Unit updateReconstructionData() {
        final TrackingStateReconstructionData trackingStateReconstructionData = new TrackingStateReconstructionData();
        final Measure currentMeasure = mapsPresenter.trackingMaster.getCurrentMeasure();
        if (currentMeasure == null) {
            return Unit.INSTANCE;
        }
        trackingStateReconstructionData.measureUid = currentMeasure.getUid();
        trackingStateReconstructionData.spent = mapsPresenter.trackingMaster.getTrackingTime();
        trackingStateReconstructionData.trackingUid = TrackingPositionRecorder.trackingUID;
        final List<LatLng> trackCopy;
        synchronized (this) {
            trackCopy = track != null ? new ArrayList<>(track) : null;
        }
        trackingStateReconstructionData.locations = trackCopy != null ? trackCopy.stream().map(v -> v.latitude + "," + v.longitude).collect(Collectors.joining(";")) : "";
        final List<MeasureTrackingTimeRecord> timeRecords = mapsPresenter.trackingMaster.getTrackingDataRecorder().getTrackingTimeRecorder().getTimeTable();
        // The time table is copied into a new list before it is streamed. A null table becomes an
        // empty list.
        trackingStateReconstructionData.timeTable = timeRecords != null ? new ArrayList<>(timeRecords).stream().map(MeasureTrackingTimeRecord::toDTO).collect(Collectors.toList()) : new ArrayList<>();
        TrackingSavePoint.Companion.save(trackingStateReconstructionData);
        return Unit.INSTANCE;
    }

    /**
     * This object's list is a copy of the restored track, while the memento receives
     * restoreData.track itself.
     */
    synchronized void restoreTrack(TrackingStateReconstructionData restoreData) {
        this.track = new ArrayList<>(restoreData.track);
        getMapMemento().setTrackPoints(restoreData.track);
    }

}
