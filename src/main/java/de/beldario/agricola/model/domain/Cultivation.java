/*
 * A Cultivation entity that links to a Crop and a Yield, is found from its owning Field by
 * back-reference, and stores its outline as a contour string. Static caches map a cultivation UID
 * to the parsed outer contour and holes, so GeoUtil parses each outline once until
 * clearContourCache runs, and getCenter and getAllCultivationsCenterBounds read through them. A
 * separate static set records the UIDs passed to markCurrent after resetActiveCultivations. All
 * this static state is shared by every instance and thread without locking.
 */
package de.beldario.agricola.model.domain;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.GeoUtil;
import de.beldario.agricola.util.QueryHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

@CeresEntity("Cultivation")
public class Cultivation extends Entity {

    /**
     * Keyed by cultivation UID and filled on first request; later calls get the stored list back
     * even if the entity's contour has changed, until clearContourCache empties both maps.
     */
    private static final Map<String, List<LatLng>> contourCache = new HashMap<>();
    private static final Map<String, List<List<LatLng>>> holesCache = new HashMap<>();
    /**
     * Holds the UIDs passed to markCurrent since the last resetActiveCultivations; duplicates
     * collapse, and a UID need not belong to a loaded cultivation.
     */
    private static final Set<String> activeCultivationUIDs = new HashSet<>();

    public static boolean reloadRequired = true;

    @CeresAttribute("number")
    private String number;

    @CeresAttribute("contour")
    private String contour;

    @CeresAttribute("area")
    private double area;

    @CeresAttribute("year")
    private int year;

    @CeresAttribute("scheduledSowing")
    private String scheduledSowing;

    private double distance;


    public Cultivation() {
    }

    public Cultivation(String uid) {
        super(uid);
    }

    /**
     * Cache first; on a miss the entity is loaded by UID and its contour parsed and cached through
     * the two-argument form. An unknown UID yields null and nothing is cached.
     */
    public static List<LatLng> getLatLngContour(String cultivationUID) {
        List<LatLng> contour = contourCache.get(cultivationUID);
        if(contour == null) {
            Cultivation cultivation = QueryHelper.byUID(Cultivation.class, cultivationUID);
            if(cultivation != null) {
                contour = getLatLngContour(cultivationUID, cultivation.getContour());
            }
        }
        return contour;
    }

    public static List<List<LatLng>> getLatLngHoles(String cultivationUID) {
        List<List<LatLng>> holes = holesCache.get(cultivationUID);
        if(holes == null) {
            Cultivation cultivation = QueryHelper.byUID(Cultivation.class, cultivationUID);
            if(cultivation != null) {
                holes = getLatLngHoles(cultivationUID, cultivation.getContour());
            }
        }
        return holes;
    }

    /**
     * The string is parsed only on a cache miss; once a UID is cached, any other string passed
     * here is ignored. If parsing returns null, that null is stored but still counts as a miss
     * next time.
     */
    public static List<LatLng> getLatLngContour(String cultivationUID, String contourString) {
        List<LatLng> contour = contourCache.get(cultivationUID);
        if(contour == null) {
            contour = GeoUtil.getLatLngContour(contourString);
            contourCache.put(cultivationUID, contour);
        }
        return contour;
    }

    /**
     * clearContourCache also empties this cache, so holes are parsed again after a contour change.
     */
    public static List<List<LatLng>> getLatLngHoles(String cultivationUID, String contourString) {
        List<List<LatLng>> holes = holesCache.get(cultivationUID);
        if(holes == null) {
            holes = GeoUtil.getLatLngHoles(contourString);
            holesCache.put(cultivationUID, holes);
        }
        return holes;
    }

    /**
     * Call after contours change, so both caches are rebuilt from current data on the next lookup.
     */
    public static void clearContourCache(){
        contourCache.clear();
        holesCache.clear();
    }

    public static void resetActiveCultivations() {
        activeCultivationUIDs.clear();
    }

    public static void markCurrent(String cultivationUID) {
        activeCultivationUIDs.add(cultivationUID);
    }

    public static boolean isActive(String cultivationUID) {
        return activeCultivationUIDs.contains(cultivationUID);
    }

    /**
     * Returns a copy, so callers can iterate or change it without touching the shared set.
     */
    public static Set<String> getActiveCultivationUIDs() {
        return new HashSet<>(activeCultivationUIDs);
    }

    private static BoundingRect getBoundingRect(List<LatLng> contourPoints) {
        if(contourPoints.isEmpty()) {
            return null;
        }
        // Sorting works on a copy because the argument is the cached contour list; sorting it in
        // place would reorder the outline every other caller sees.
        List<LatLng> points = new ArrayList<>(contourPoints);
        BoundingRect boundingRect = new BoundingRect();
        // After each sort the first and last elements give the extremes; for example points (1,5),
        // (3,2), (2,9) give latitudes 1 to 3, then longitudes 2 to 9.
        points.sort(Comparator.comparingDouble(o -> o.latitude));
        boundingRect.minLat = points.iterator().next().latitude;
        boundingRect.maxLat = points.get(points.size() - 1).latitude;
        points.sort(Comparator.comparingDouble(o -> o.longitude));
        boundingRect.minLon = points.iterator().next().longitude;
        boundingRect.maxLon = points.get(points.size() - 1).longitude;
        return boundingRect;
    }

    /**
     * Only cultivations already in contourCache contribute, so the result covers what has been
     * loaded so far; it is null when none of them has any points.
     */
    public static LatLngBounds getAllCultivationsCenterBounds() {
        // The keys are copied because a lookup that meets a cached null parses again and puts into
        // contourCache, which must not happen while streaming that map's own key set.
        Set<String> cultivationUIDs = new HashSet<>(contourCache.keySet());
        List<BoundingRect> boundingRects = cultivationUIDs.stream()
                .map(Cultivation::getLatLngContour)
                .map(Cultivation::getBoundingRect)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        Optional<Double> minLat = boundingRects.stream()
                .map(boundingRect -> boundingRect.minLat)
                .min(Double::compare);
        Optional<Double> maxLat = boundingRects.stream()
                .map(boundingRect -> boundingRect.maxLat)
                .max(Double::compare);
        Optional<Double> minLon = boundingRects.stream()
                .map(boundingRect -> boundingRect.minLon)
                .min(Double::compare);
        Optional<Double> maxLon = boundingRects.stream()
                .map(boundingRect -> boundingRect.maxLon)
                .max(Double::compare);
        // The four values are present together exactly when at least one rectangle exists; for
        // example latitudes 1..3 and 2..5 combine to 1..5, giving the south-west and north-east
        // corners.
        if(maxLat.isPresent() && minLat.isPresent() && minLon.isPresent() && maxLon.isPresent()) {
            LatLng southWest = new LatLng(minLat.get(), minLon.get());
            LatLng northEast = new LatLng(maxLat.get(), maxLon.get());
            return new LatLngBounds(southWest, northEast);
        }else {
            return null;
        }
    }

    public double getDistance() {
        return distance;
    }

    private void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor(IRelationConstants.CULTIVATION_CROP, Crop.class));
        relations.add(new RelationDescriptor(IRelationConstants.CULTIVATION_YIELD, Yield.class));
        return relations;
    }

    public void assignCrop(Crop crop) {
        connect(IRelationConstants.CULTIVATION_CROP, crop);
    }

    public void assignYield(Yield yield) {
        connect(IRelationConstants.CULTIVATION_YIELD, yield);
    }

    public Crop getCrop() {
        return QueryHelper.resolveSingleRelationReference(IRelationConstants.CULTIVATION_CROP, Crop.class, getUid());
    }

    public Yield getYield() {
        return QueryHelper.resolveSingleRelationReference(IRelationConstants.CULTIVATION_YIELD, Yield.class, getUid());
    }

    /**
     * Uses the first Field that references this cultivation, or null if none does.
     */
    public Field getField() {
        List<Field> owningField = QueryHelper.resolveBackReferences(IRelationConstants.FIELD_CULTIVATION, Field.class, getUid());
        if(owningField.size() > 0) {
            return owningField.get(0);
        }
        return null;
    }

    /**
     * Reads through contourCache, so a contour set after the first parse shows here only once
     * clearContourCache has run.
     */
    public LatLng getCenter() {
        final List<LatLng> latLonPoints = getLatLngContour();
        return GeoUtil.getCenter(latLonPoints);
    }

    private List<LatLng> getLatLngContour() {
        return getLatLngContour(getUid(), getContour());
    }

    private String getContour() {
        return contour;
    }

    public void setContour(String contour) {
        this.contour = contour;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getScheduledSowing() {
        return scheduledSowing;
    }

    public void setScheduledSowing(String scheduledSowing) {
        this.scheduledSowing = scheduledSowing;
    }

    private static class BoundingRect {
        private double minLat;
        private double maxLat;
        private double minLon;
        private double maxLon;
    }
}
