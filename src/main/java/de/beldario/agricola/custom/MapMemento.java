/*
 * Holds the map's state between redraws: camera location and zoom, device position, cultivation
 * data, track points and the follow flag, plus the polygons, polyline and marker already drawn for
 * them. Setters record what changed as bits in dirtyState, the is*Dirty methods test single bits,
 * and onDrawComplete resets the mask once a draw has used it. Position, camera, zoom and follow
 * setters skip the bit when the value is unchanged, while cultivations, track points and the
 * center location mark dirty on every call.
 */
package de.beldario.agricola.custom;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import de.beldario.agricola.model.CultivationCropTuple;
import de.beldario.agricola.mvp.map.PositionCompound;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapMemento {

    /**
     * Each flag is a separate bit, so several can be set together with | and tested with &; the
     * is*Dirty checks use > 0, which holds because every flag is below the sign bit.
     */
    private static final int DIRTY_CAMERA = 0x02;
    private static final int DIRTY_POSITION = 0x04;
    private static final int DIRTY_CULTIVATONS = 0x08;
    private static final int DIRTY_TRACK_POINTS = 0x10;
    private static final int DIRTY_FOLLOW = 0x20;
    private static final int DIRTY_STYLE = 0x40;
    private static final int DIRTY_CENTER_LOCATION = 0x80;

    /**
     * ZOOM_NO_GPS is used with the default camera location, and ZOOM_GPS is the minimum zoom that
     * setFollow enforces when follow is switched on.
     */
    public static final float ZOOM_NO_GPS = 6f;
    public static final float ZOOM_GPS = 18f;

    /**
     * Final and never replaced; its contents are only emptied through clearCultivationPolygons.
     */
    private final Map<String, List<Polygon>> cultivationPolygons;
    private Collection<CultivationCropTuple> cultivations;
    private List<LatLng> trackPoints;

    private Polyline trackPolyline;
    private PositionCompound positionMarker;

    private Location centerLocation; // to center the camera to a location (e.g. current position/last point of track polyline)
    private Location position;
    private Location cameraLocation;
    private float zoom;

    /**
     * Bitmask of the DIRTY_* flags set since the last onDrawComplete.
     */
    private int dirtyState;

    private boolean follow;

    /**
     * follow starts false, so setFollow(true) sets DIRTY_FOLLOW and raises zoom from 0 to 18;
     * updateNoGPS then lowers it to 6, leaving a new instance with follow on at zoom 6 over the
     * default camera location.
     */
    public MapMemento() {
        this.cultivationPolygons = new HashMap<>();
        this.cultivations = new ArrayList<>();
        this.trackPoints = new ArrayList<>();

        // default values
        setFollow(true);
        setStyleDirty();
        updateNoGPS();

        markAllDirty();
    }

    /**
     * Assigns the mask instead of OR-ing into it; DIRTY_CENTER_LOCATION is not part of it, so a
     * pending center bit is cleared here.
     */
    public void markAllDirty() {
        dirtyState = DIRTY_CAMERA | DIRTY_POSITION | DIRTY_CULTIVATONS | DIRTY_TRACK_POINTS | DIRTY_STYLE | DIRTY_FOLLOW;
    }

    private void updateNoGPS() {
        setDefaultCameraLocation();
        setZoom(ZOOM_NO_GPS);
    }

    private void setDefaultCameraLocation() {
        Location location = new Location("no provider, using OSS-loc");
        location.setLatitude(49.81540);
        location.setLongitude(8.63349);
        setCameraLocation(location);
    }

    /**
     * Replaces the whole mask; 0 clears every flag.
     */
    public void setDirtyState(int dirtyState) {
        this.dirtyState = dirtyState;
    }

    /**
     * Order matters: setCenterLocation(null) sets the center bit, and setDirtyState(0) then clears
     * it with all the others, so after a draw nothing is dirty and no center is pending.
     */
    public void onDrawComplete() {
        setCenterLocation(null);
        setDirtyState(0);
    }

    public boolean isStyleDirty() {
        return (dirtyState & DIRTY_STYLE) > 0;
    }

    public void setStyleDirty() {
        dirtyState |= DIRTY_STYLE;
    }

    public boolean isCameraDirty() {
        return (dirtyState & DIRTY_CAMERA) > 0;
    }

    public boolean isPositionDirty() {
        return (dirtyState & DIRTY_POSITION) > 0;
    }

    public boolean isCultivationsDirty() {
        return (dirtyState & DIRTY_CULTIVATONS) > 0;
    }

    public boolean isTrackPointsDirty() {
        return (dirtyState & DIRTY_TRACK_POINTS) > 0;
    }

    public boolean isCenterLocationDirty() {
        return (dirtyState & DIRTY_CENTER_LOCATION) > 0;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        // Returning early keeps an unchanged value from marking DIRTY_FOLLOW.
        if (this.follow == follow) {
            return;
        }

        dirtyState |= DIRTY_FOLLOW;
        this.follow = follow;

        // Only turning follow on can change zoom, and only upwards: zoom 6 becomes 18, while zoom
        // 20 stays 20.
        if (isFollow() && getZoom() < ZOOM_GPS) {
            setZoom(ZOOM_GPS);
        }
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        // Exact float comparison; any different value, however small the change, marks the camera
        // dirty.
        if (this.zoom == zoom) {
            return;
        }

        dirtyState |= DIRTY_CAMERA;
        this.zoom = zoom;
    }

    public Location getPosition() {
        return position;
    }

    public void setPosition(Location position) {
        // A null position is ignored, and so is one whose latitude and longitude both equal the
        // current ones, even if other fields differ.
        if (position != null && !equalPosition(position)) {
            markPosititionDirty();
            this.position = position;
        }
    }

    private boolean equalPosition(Location location) {
        Location currentPosition = getPosition();
        if (currentPosition == null) {//if current pos is null set new pos
            return false;
        }
        return location.getLatitude() == currentPosition.getLatitude() && location.getLongitude() == currentPosition.getLongitude();
    }

    public void markPosititionDirty() {
        dirtyState |= DIRTY_POSITION;
    }

    public Location getCameraLocation() {
        return cameraLocation;
    }

    public void setCameraLocation(Location cameraLocation) {
        // Null always marks the camera dirty and is stored; a non-null location is stored only
        // when equals reports it differs from the current one.
        if (cameraLocation == null || !cameraLocation.equals(getCameraLocation())) {
            dirtyState |= DIRTY_CAMERA;
            this.cameraLocation = cameraLocation;
        }
    }

    public Collection<CultivationCropTuple> getCultivations() {
        return cultivations;
    }

    /**
     * Marks dirty unconditionally, so passing the same collection again still sets the flag.
     */
    public void setCultivations(Collection<CultivationCropTuple> cultivations) {
        dirtyState |= DIRTY_CULTIVATONS;
        this.cultivations = cultivations;
    }

    public List<LatLng> getTrackPoints() {
        return trackPoints;
    }

    /**
     * Like setCultivations, marks dirty without comparing to the current list.
     */
    public void setTrackPoints(List<LatLng> trackPoints) {
        markTrackDirty();
        this.trackPoints = trackPoints;
    }

    public void markTrackDirty() {
        dirtyState |= DIRTY_TRACK_POINTS;
    }

    public Map<String, List<Polygon>> getCultivationPolygons() {
        return cultivationPolygons;
    }

    public PositionCompound getPositionMarker() {
        return positionMarker;
    }

    /**
     * The drawn-object setters for marker and polyline do not touch dirtyState.
     */
    public void setPositionMarker(PositionCompound positionMarker) {
        this.positionMarker = positionMarker;
    }

    public Polyline getTrackPolyline() {
        return trackPolyline;
    }

    public void setTrackPolyline(Polyline trackPolyline) {
        this.trackPolyline = trackPolyline;
    }

    public Location getCenterLocation() {
        return centerLocation;
    }

    /**
     * Marks dirty even for null, but onDrawComplete clears that bit right after calling this with
     * null.
     */
    public void setCenterLocation(Location centerLocation) {
        dirtyState |= DIRTY_CENTER_LOCATION;
        this.centerLocation = centerLocation;
    }

    public void clearCultivationPolygons() {
        getCultivationPolygons().clear();
    }
}
