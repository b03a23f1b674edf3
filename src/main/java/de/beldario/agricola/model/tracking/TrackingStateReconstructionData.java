package de.beldario.agricola.model.tracking;

import com.google.android.gms.maps.model.LatLng;
import com.orm.dsl.Ignore;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.Tracking;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Internal data container from which the tracking state can be reconstructed,
 * e.g. the spent time, the uids of the {@link Measure} and {@link Tracking},
 * the raw track locations and the time records.
 */
public class TrackingStateReconstructionData
{

    public long spent;
    public String measureUid;
    public String trackingUid;
    /**
     * Holds "lat,lng" pairs separated by ";", e.g. "52.1,8.3;52.2,8.4" yields two points in track.
     */
    public String locations;
    public List<TimeRecordDTO> timeTable;

    @Ignore
    public Measure measure;
    @Ignore
    public Tracking tracking;
    @Ignore
    public List<LatLng> track;


    /**
     * Parses the raw location string inside this container into a proper {@link LatLng} list instance.
     */
    public void parseTrack()
    {
        // track is never null after this call and is empty when locations is empty.
        track = new ArrayList<>();
        if(StringUtils.isEmpty(locations))
        {
            return;
        }

        try
        {
            String[] rawLocations = locations.split(";");
            for(String location : rawLocations)
            {
                // Empty entries (e.g. from ";;") and entries without exactly two parts are
                // skipped. A non-numeric entry instead clears the whole track.
                if(StringUtils.isEmpty(location))
                {
                    continue;
                }

                String[] coordinateComponents;
                coordinateComponents = location.split(",");
                if(coordinateComponents.length != 2)
                {
                    continue;
                }

                double latitude = Double.parseDouble(coordinateComponents[0]);
                double longitude = Double.parseDouble(coordinateComponents[1]);
                track.add(new LatLng(latitude, longitude));
            }
        }
        catch(Throwable t)
        {
            track.clear();
        }
        finally
        {
            // locations is cleared even on failure, so a second call yields an empty track.
            locations = null;
        }
    }

}
