/*
 * Feeds a hand-built table of five time records to the post-processor and captures, through the
 * callback lambda, the records grouped by cultivation id. The timings sit around the 120 s limit:
 * one record keeps its own time, one just under it is merged, a zero-length moment outside the
 * fields is merged too, and the leading outside record stays separate.
 */
package de.beldario.agricola.service.tracking;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;

/**
 * Post-processing rules: a cultivation with at least 120 s keeps its time; a shorter visit, or a
 * moment outside the fields, joins the nearest such neighbour (the closer one when there are two);
 * a longer time outside the fields stays WORLD; the measure ends with the last record.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTrackingPostprocessorTest {

    @Test
    public void shortVisitsJoinTheNearestFieldAndTransitionsStayWorld() {
        // A has exactly 120 s and keeps its group; the zero-length WORLD enters at 52.001, where A
        // exits, and lies 0.005 from B's entry, so it joins A; C has 119 s with B as its only
        // neighbour, so it joins B; the first WORLD lasts 30 s and stays.
        List<MeasureTrackingTimeRecord> table = Arrays.asList(
                record("WORLD", "10:00:00", "10:00:30", null, null),
                record("A", "10:00:30", "10:02:30", at(52.000), at(52.001)),  // 120 s
                record("WORLD", "10:02:30", "10:02:30", at(52.001), at(52.005)),
                record("B", "10:02:30", "10:05:00", at(52.010), at(52.010)),  // 150 s
                record("C", "10:05:00", "10:06:59", at(52.010), at(52.020))); // 119 s
        List<Map<String, List<MeasureTrackingTimeRecord>>> grouped = new ArrayList<>();
        Measure measure = new Measure();

        // Only the first callback call is read, and of its arguments only the middle one, the
        // grouping map.
        new MeasureTrackingPostprocessor(measure, (m, byCultivation, p) -> grouped.add(byCultivation))
                .postProcess(table, null);

        Map<String, List<MeasureTrackingTimeRecord>> byCultivation = grouped.get(0);
        assertEquals(new HashSet<>(Arrays.asList("WORLD", "A", "B")), byCultivation.keySet());
        assertEquals(table.subList(0, 1), byCultivation.get("WORLD"));
        assertEquals(table.subList(1, 3), byCultivation.get("A"));
        assertEquals(table.subList(3, 5), byCultivation.get("B"));
        // The end is C's end, the last record's, with the date prefix record adds.
        assertEquals("2026-05-04T10:06:59", measure.getEnd());
    }

    /**
     * One fixed date prefixes start and end, so records differ only in the time of day.
     */
    private static MeasureTrackingTimeRecord record(String cultivation, String start, String end,
                                                    Location entry, Location exit) {
        MeasureTrackingTimeRecord record = new MeasureTrackingTimeRecord();
        record.setCultivationId(cultivation);
        record.setStart("2026-05-04T" + start);
        record.setEnd("2026-05-04T" + end);
        record.setEntryPosition(entry);
        record.setExitPosition(exit);
        return record;
    }

    /**
     * Every position shares one longitude, so distances between them vary with latitude alone.
     */
    private static Location at(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(10.0);
        return location;
    }
}
