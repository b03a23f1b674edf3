/*
 * Holds one time record with plain values and turns it back into a MeasureTrackingTimeRecord. The
 * setters fill the fields first. fromDTO then reads them through the getters and copies all eleven
 * across. The two position strings pass through createLocationInstance and become android Location
 * objects. Every other value, including a null, is handed over unchanged.
 */
package de.beldario.agricola.model.tracking;

import android.location.Location;

import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;

import org.apache.commons.lang.StringUtils;

/**
 * The TimeRecordDTO (aka TimeRecord-Data-Transfer-Object)
 * class is used inside {@link TrackingStateReconstructionData}.
 * It holds the data of a {@link MeasureTrackingTimeRecord} with plain
 * types (positions as "latitude,longitude" strings) and can be
 * transformed back into a {@link MeasureTrackingTimeRecord}.
 *
 * @see TrackingStateReconstructionData
 */
public class TimeRecordDTO
{

    private String uid;
    private String start;
    private String end;
    /**
     * Expected as "latitude,longitude"; any other content makes the matching position null in the
     * rebuilt record.
     */
    private String entryPosition;
    private String exitPosition;
    private String measureId;
    private String measureStepId;
    private String cultivationId;
    /**
     * Boxed, so it may be null, and fromDTO passes it on as is.
     */
    private Integer category;
    private String fromLocation;
    private String toLocation;


    public String getUid()
    {
        return uid;
    }


    public void setUid(String uid)
    {
        this.uid = uid;
    }


    public String getStart()
    {
        return start;
    }


    public void setStart(String start)
    {
        this.start = start;
    }


    public String getEnd()
    {
        return end;
    }


    public void setEnd(String end)
    {
        this.end = end;
    }


    public String getEntryPosition()
    {
        return entryPosition;
    }


    public void setEntryPosition(String entryPosition)
    {
        this.entryPosition = entryPosition;
    }


    public String getExitPosition()
    {
        return exitPosition;
    }


    public void setExitPosition(String exitPosition)
    {
        this.exitPosition = exitPosition;
    }


    public String getMeasureId()
    {
        return measureId;
    }


    public void setMeasureId(String measureId)
    {
        this.measureId = measureId;
    }


    public String getMeasureStepId()
    {
        return measureStepId;
    }


    public void setMeasureStepId(String measureStepId)
    {
        this.measureStepId = measureStepId;
    }


    public String getCultivationId()
    {
        return cultivationId;
    }


    public void setCultivationId(String cultivationId)
    {
        this.cultivationId = cultivationId;
    }


    public Integer getCategory()
    {
        return category;
    }


    public void setCategory(Integer category)
    {
        this.category = category;
    }


    public String getFromLocation()
    {
        return fromLocation;
    }


    public void setFromLocation(String fromLocation)
    {
        this.fromLocation = fromLocation;
    }


    public String getToLocation()
    {
        return toLocation;
    }


    public void setToLocation(String toLocation)
    {
        this.toLocation = toLocation;
    }


    /**
     * Transforms this data-transfer-object into
     * a {@link MeasureTrackingTimeRecord}.
     *
     * @return The time record entity.
     */
    public MeasureTrackingTimeRecord fromDTO()
    {
        // A new entity is built on every call, so two calls return two separate records from the
        // same field values.
        MeasureTrackingTimeRecord entity = new MeasureTrackingTimeRecord();
        entity.setUid(getUid());
        entity.setStart(getStart());
        entity.setEnd(getEnd());
        // A missing or malformed position string yields a null Location here rather than an
        // exception.
        entity.setEntryPosition(createLocationInstance(getEntryPosition()));
        entity.setExitPosition(createLocationInstance(getExitPosition()));
        entity.setMeasureId(getMeasureId());
        entity.setMeasureStepId(getMeasureStepId());
        entity.setCultivationId(getCultivationId());
        entity.setCategory(getCategory());
        entity.setFromLocation(getFromLocation());
        entity.setToLocation(getToLocation());
        return entity;
    }


    /**
     * Returns null for null or empty input, for input that does not split into exactly two
     * comma-separated parts, or when either part fails to parse. For example, "52.5,13.4" gives
     * latitude 52.5 and longitude 13.4, while "52.5" or "1,2,3" gives null.
     */
    private Location createLocationInstance(String serialized)
    {
        if(StringUtils.isEmpty(serialized))
        {
            return null;
        }

        String[] coordinateComponents;
        coordinateComponents = serialized.split(",");
        // String.split drops trailing empty parts, so "52.5," yields a single element and is
        // rejected here.
        if(coordinateComponents.length != 2)
        {
            return null;
        }

        Location location = null;
        try
        {
            // Double.parseDouble trims surrounding whitespace, so " 52.5" is accepted; text such
            // as "abc" throws and ends in the catch below.
            double latitude = Double.parseDouble(coordinateComponents[0]);
            double longitude = Double.parseDouble(coordinateComponents[1]);
            // The provider argument only labels the Location object; the coordinates come solely
            // from the parsed string.
            location = new Location("jsonPersistenceProvider");
            location.setLongitude(longitude);
            location.setLatitude(latitude);
        }
        catch(Throwable t)
        {
            // Every parse failure collapses to null, the same result as a malformed string.
            location = null;
        }

        return location;
    }

}
