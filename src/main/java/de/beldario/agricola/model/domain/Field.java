/*
 * A Field entity that owns cultivations through a to-many relation and keeps its outline as a
 * contour string, parsed by GeoUtil on each use without Cultivation's caches. Given a current
 * Location, it derives a distance in kilometres and a compass bearing from the outline's centre.
 * calcDistanceToString stores the distance on the instance, and DISTANCE_ORDER and
 * getDistanceString read that stored value, so it must run first for every field being sorted or
 * shown.
 */
package de.beldario.agricola.model.domain;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.orm.dsl.Ignore;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.util.GeoUtil;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.QueryHelper;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

@CeresEntity("Field")
public class Field extends Entity {

    /**
     * Ascending by stored distance, nearest first; a field never measured compares as 0.0.
     */
    public static final Comparator<de.beldario.agricola.model.domain.Field> DISTANCE_ORDER = new Comparator<de.beldario.agricola.model.domain.Field>() {
        @Override
        public int compare(de.beldario.agricola.model.domain.Field f1, de.beldario.agricola.model.domain.Field f2) {
            if (f1.getDistance() == f2.getDistance()) {
                return 0;
            } else if ((f1).getDistance() > f2.getDistance()) {
                return 1;
            } else if ((f1).getDistance() < f2.getDistance()) {
                return -1;
            }
            return compare(f1, f2);
        }

    };
    @CeresAttribute("number")
    private String number;

    @CeresAttribute("descriptionText")
    private String descriptionText = "";

    @CeresAttribute("contour")
    private String contour = "";

    /**
     * Boxed but starts at 0, so getArea is non-null until null is set.
     */
    @CeresAttribute("area")
    private Double area = new Double(0);

    /**
     * Not persisted; it lives only on this instance between calcDistanceTo and later reads.
     */
    @Ignore
    private double distance;

    public Field() {
    }

    public Field(String uid) {
        super(uid);
    }

    @Override
    public Set<RelationDescriptor> managedRelations() {
        Set<RelationDescriptor> relations = super.managedRelations();
        relations.add(new RelationDescriptor(IRelationConstants.FIELD_CULTIVATION, Cultivation.class));
        return relations;
    }

    public List<Cultivation> getCultivations() {
        return QueryHelper.resolveRelationReferences(IRelationConstants.FIELD_CULTIVATION, Cultivation.class, getUid());
    }

    /**
     * Each call parses the contour again, and the distance and bearing methods each call it twice.
     */
    private LatLng getCenter() {
        final List<LatLng> latLonPoints = getLatLngContour();
        return GeoUtil.getCenter(latLonPoints);
    }

    private List<LatLng> getLatLngContour() {
        return GeoUtil.getLatLngContour(contour);
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getContour() {
        return contour;
    }

    public void setContour(String contour) {
        this.contour = contour;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    private double getDistance() {
        return distance;
    }

    private void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDistanceString() {
        return Helper.formatNdn(getDistance());
    }

    /**
     * Gives "-" without a position; otherwise the distance is computed, stored on the instance and
     * turned into a string.
     */
    public String calcDistanceToString(Location currentPosition) {
        if (currentPosition == null) {
            return "-";
        }
        return calcDistanceTo(currentPosition) + "";
    }

    private double calcDistanceTo(Location currentPosition) {
        if (currentPosition == null) {
            return Globals.MAX_DISTANCE;
        }
        Location fieldCenter = new Location("gps");
        fieldCenter.setLatitude(getCenter().latitude);
        fieldCenter.setLongitude(getCenter().longitude);
        // Location.distanceTo returns metres, divided here by 1000 into kilometres before
        // Helper.round with 1; for example 2345 m becomes 2.345 before rounding.
        double dist = Helper.round(fieldCenter.distanceTo(currentPosition) / 1000, 1);
        this.setDistance(dist);
        return dist;
    }

    public String getBearingString(Location currentPosition) {
        if (currentPosition == null) {
            return "-";
        }
        Location fieldCenter = new Location("gps");
        fieldCenter.setLatitude(getCenter().latitude);
        fieldCenter.setLongitude(getCenter().longitude);
        // bearingTo gives degrees from true north between -180 and 180; negatives are shifted by
        // 360, so -90 becomes 270, and the int cast then drops the fraction.
        float bearing = currentPosition.bearingTo(fieldCenter);

        if (bearing < 0) {
            bearing = bearing + 360;
        }

        return (int) bearing + "";
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
