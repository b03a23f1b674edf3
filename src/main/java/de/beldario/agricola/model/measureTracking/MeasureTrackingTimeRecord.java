/*
 * Represents one timed span of work on a measure as a SugarRecord subclass. It holds string start
 * and end stamps, entry and exit locations, and ids for the measure, step and cultivation. Each
 * new instance gets a uid from Helper. getForMeasureId loads every stored record and filters them
 * in memory. toDTO copies the fields into a TimeRecordDTO and turns each Location into a
 * "latitude,longitude" string.
 */
package de.beldario.agricola.model.measureTracking;

import android.location.Location;

import com.orm.SugarRecord;

import de.beldario.agricola.model.tracking.TimeRecordDTO;
import de.beldario.agricola.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class MeasureTrackingTimeRecord extends SugarRecord {
    private String uid;
    private String start;
    private String end;
    private Location entryPosition;
    private Location exitPosition;
    private String measureId;
    private String measureStepId;
    private String cultivationId;
    private String fromLocation;
    private String toLocation;
    private Integer category;


    public MeasureTrackingTimeRecord() {
        // setUid can replace this generated value later.
        this.uid = Helper.createUId();
    }

    public static List<MeasureTrackingTimeRecord> getForMeasureId(String measureId) {
        List<MeasureTrackingTimeRecord> result = new ArrayList<>();
        // listAll loads every stored record, so the cost grows with the whole table, not with the
        // number of matches.
        for (MeasureTrackingTimeRecord timeRecord : MeasureTrackingTimeRecord.listAll(MeasureTrackingTimeRecord.class)) {
            // equals is called on the record's own measureId, so a record whose measureId is null
            // throws NullPointerException. A null argument matches no record.
            if (timeRecord.getMeasureId().equals(measureId)) {
                result.add(timeRecord);
            }

        }
        return result;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "MeasureTrackingTimeRecord{" +
                "uid='" + uid + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", entryPosition=" + entryPosition +
                ", exitPosition=" + exitPosition +
                ", measureId='" + measureId + '\'' +
                ", measureStepId='" + measureStepId + '\'' +
                ", cultivationId='" + cultivationId + '\'' +
                ", fromLocation='" + fromLocation + '\'' +
                ", toLocation='" + toLocation + '\'' +
                ", category=" + category +
                '}';
    }

    /**
     * A missing cultivation id counts as world. Otherwise only the exact, case-sensitive string
     * "WORLD" does.
     */
    public Boolean isWorld() {
        if (this.getCultivationId() == null)
            return true;

        return this.getCultivationId().equals("WORLD");
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Stamps the current time in the format Helper.formatUDmNow produces. setEnd() uses the same
     * helper, so both stamps share one format for getDuration.
     */
    public void setStart() {
        this.start = Helper.formatUDmNow();
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEnd() {
        this.end = Helper.formatUDmNow();
    }

    public Location getEntryPosition() {
        return entryPosition;
    }

    public void setEntryPosition(Location entryPosition) {
        this.entryPosition = entryPosition;
    }

    public Location getExitPosition() {
        return exitPosition;
    }

    public void setExitPosition(Location exitPosition) {
        this.exitPosition = exitPosition;
    }

    /**
     * This getter is private and is read only inside this class, by getForMeasureId and toDTO.
     */
    private String getMeasureId() {
        return measureId;
    }

    public void setMeasureId(String measureId) {
        this.measureId = measureId;
    }

    public String getMeasureStepId() {
        return measureStepId;
    }

    public void setMeasureStepId(String measureStepId) {
        this.measureStepId = measureStepId;
    }

    public String getCultivationId() {
        return cultivationId;
    }

    public void setCultivationId(String cultivationId) {
        this.cultivationId = cultivationId;
    }

    public long getDuration() {
        // Hands both raw strings to Helper.calcUDMTimeDiff, which computes the difference.
        return Helper.calcUDMTimeDiff(this.getStart(), this.getEnd());
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public TimeRecordDTO toDTO() {
        TimeRecordDTO tr = new TimeRecordDTO();
        tr.setUid(getUid());
        tr.setStart(getStart());
        tr.setEnd(getEnd());
        Location l = getEntryPosition();
        // A null position leaves the matching DTO field unset instead of writing a string.
        if (l != null) {
            // Plain string concatenation of the two doubles: latitude 52.5 and longitude 13.4 give
            // "52.5,13.4".
            tr.setEntryPosition(l.getLatitude() + "," + l.getLongitude());
        }
        l = getExitPosition();
        if (l != null) {
            tr.setExitPosition(l.getLatitude() + "," + l.getLongitude());
        }
        tr.setMeasureId(getMeasureId());
        tr.setMeasureStepId(getMeasureStepId());
        tr.setCultivationId(getCultivationId());
        tr.setCategory(getCategory());
        tr.setFromLocation(getFromLocation());
        tr.setToLocation(getToLocation());
        return tr;
    }
}
