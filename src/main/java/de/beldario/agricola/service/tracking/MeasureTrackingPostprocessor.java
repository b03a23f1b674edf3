/*
 * Turns a measure's raw time records into per-cultivation time spans and hands them to a
 * finalization callback. postProcess first drops records lacking a start or end and sums time per
 * cultivation. Cultivations with at least 120 seconds become category 1 and everything else
 * category 2, and qualifying WORLD records are promoted to 1 as transitions. Each remaining
 * category-2 record is then moved to the nearest category-1 neighbour. The result is grouped by
 * cultivation id for the callback, after which the measure's end is set to the last record end.
 */
package de.beldario.agricola.service.tracking;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class MeasureTrackingPostprocessor {

    private static final boolean debug = false;

    /**
     * Compared directly against record durations in isTransition, where three times this value is
     * the upper bound.
     */
    private Double minimumTransitionTimeThreshold = 6.0;

    private Measure currentMeasure = null;
    /**
     * Working list for postProcess; its records are updated in place and are the same objects
     * passed to the callback.
     */
    private List<MeasureTrackingTimeRecord> timeTable = new ArrayList<MeasureTrackingTimeRecord>();

    private final IProcessingFinalizationCallback finalizationCallback;
    /**
     * Set true by classification when any cultivation reaches 120 seconds; postProcess never
     * clears it.
     */
    private boolean counterDirty = false;

    public boolean isCounterDirty() {
        return counterDirty;
    }

    public void setCounterDirty(boolean counterDirty) {
        this.counterDirty = counterDirty;
    }

    public MeasureTrackingPostprocessor(Measure measure, IProcessingFinalizationCallback finalizationCallback) {
        this.currentMeasure = measure;
        this.minimumTransitionTimeThreshold = minimumTransitionTimeThreshold;
        this.finalizationCallback = finalizationCallback;
    }

    /**
     * Uses DefaultProcessingFinalizationCallback to write the results into the measure's steps.
     */
    public MeasureTrackingPostprocessor(Measure measure) {
        this(measure, new DefaultProcessingFinalizationCallback());
    }


    void postProcess(List<MeasureTrackingTimeRecord> timeRecords, TrackingTimeRecorder timeRecorderRef) {

        // Copied so the caller's list is never modified.
        List<MeasureTrackingTimeRecord> timeRecordsCopy = new ArrayList<>(timeRecords);

        List<MeasureTrackingTimeRecord> timeTableAllocationCore;

        // An empty input means reprocessing the records stored for the measure, and timeTable is
        // rebuilt from them. With input, timeTable is not cleared, so records from earlier calls
        // on this instance stay and are processed again together with the new ones.
        if (timeRecordsCopy.isEmpty()) {
            timeTableAllocationCore = fetchTimeTable();
            timeTable = new ArrayList<MeasureTrackingTimeRecord>();
        } else {
            timeTableAllocationCore = new ArrayList<>(timeRecordsCopy);
        }

        // StringUtils.isEmpty also covers null, so later steps can rely on every record having
        // both a start and an end.
        timeTable.addAll(
                timeTableAllocationCore.stream()
                        .filter(m -> !StringUtils.isEmpty(m.getStart()) && !StringUtils.isEmpty(m.getEnd()))
                        .collect(Collectors.toList())
        );

        Map<String, Long> categoryTimeEffortTable = calculateTimeEffortTable();
        Map<String, Integer> categories = classification(categoryTimeEffortTable);

        int idx = 0;

        for (MeasureTrackingTimeRecord timeRecord : timeTable) {
            // Every cultivation id in timeTable is a key of categories, since both come from the
            // same list, so this lookup never returns null.
            timeRecord.setCategory(categories.get(timeRecord.getCultivationId()));

            // set replaces the element in place without a structural change, so the for-each
            // iterator stays valid.
            if (isTransition(idx)) {
                timeRecord.setCategory(1);
                timeTable.set(idx, timeRecord);
            }
            idx++;
        }
        String lastEnd = null;
        // Keeps the end of the last record, in list order, that has one. Since empty ends were
        // filtered out, this is the last record's end whenever the list is non-empty.
        for (MeasureTrackingTimeRecord timeRecord : timeTable) {
            timeRecord.getDuration();
            String end = timeRecord.getEnd();
            if (!StringUtils.isEmpty(end)) {
                lastEnd = end;
            }
        }
        // Runs after the categories are final, so reallocate sees transitions as category 1.
        reallocation();

        Map<String, List<MeasureTrackingTimeRecord>> cultivationTimeTable = mapCultivationTimeTable();
        // The callback runs before the measure end below is written.
        finalizationCallback.run(currentMeasure, cultivationTimeTable, this);
        // Failures while saving the end are swallowed, so postProcess returns normally once the
        // callback has run.
        try {
            if (!StringUtils.isEmpty(lastEnd)) {
                currentMeasure.setEnd(lastEnd);
                currentMeasure.setChanged(true);
                currentMeasure.save();
            }
        } catch (Throwable t) {
        }
    }


    /**
     * Also assigns the loaded list to timeTable; postProcess replaces it right after and keeps
     * only the returned list as input.
     */
    private List<MeasureTrackingTimeRecord> fetchTimeTable() {
        timeTable = MeasureTrackingTimeRecord.getForMeasureId(currentMeasure.getUid());

        for (MeasureTrackingTimeRecord timeRecord : timeTable) {
            timeRecord.getEnd();

            if (timeRecord.getExitPosition() != null) {
                timeRecord.getExitPosition().equals("");
            }
        }
        return timeTable;
    }

    /**
     * Sums durations per cultivation id, with null allowed as a key. For example, records of
     * 90,000 and 60,000 for A give A=150,000.
     */
    private Map<String, Long> calculateTimeEffortTable() {
        Map<String, Long> timeTableCategoryWise = new HashMap<String, Long>();
        for (MeasureTrackingTimeRecord timeRecord : timeTable) {
            Long duration = timeRecord.getDuration();
            if (timeTableCategoryWise.containsKey(timeRecord.getCultivationId())) {
                timeTableCategoryWise.put(timeRecord.getCultivationId(),
                        timeTableCategoryWise.get(timeRecord.getCultivationId()) + duration);
            } else {
                timeTableCategoryWise.put(timeRecord.getCultivationId(), duration);
            }
        }
        return timeTableCategoryWise;
    }

    /**
     * Each total is divided by 1000 with integer division before the comparison with 120. For
     * example, A=150,000 gives 150 and category 1, while B=119,999 gives 119 and category 2. WORLD
     * and null keys always get category 2.
     */
    private Map<String, Integer> classification(Map<String, Long> timeEffortTable) {
        Map<String, Integer> categoryTimeRecords = new HashMap<String, Integer>();
        Iterator<Map.Entry<String, Long>> iterator = timeEffortTable.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            String key = entry.getKey();
            Long value = entry.getValue();
            value /= 1000L;
            if (key != null && !key.equals("WORLD")) {
                if (value >= Double.valueOf(120.0)) {
                    if (!key.equals("WORLD")) {
                        categoryTimeRecords.put(key, 1);
                        setCounterDirty(true);
                    } else {
                        categoryTimeRecords.put(key, 2);
                    }
                } else {
                    categoryTimeRecords.put(key, 2);
                }
                iterator.remove();
            } else {
                categoryTimeRecords.put(key, 2);
            }
        }
        return categoryTimeRecords;
    }

    /**
     * Walks in list order, so a record reassigned to category 1 can serve as the before neighbour
     * of a later category-2 record.
     */
    private void reallocation() {

        int idx = 0;

        for (MeasureTrackingTimeRecord timeRecord : timeTable) {
            if (timeRecord.getCategory() == 2) {
                reallocate(idx);
            }
            idx++;
        }
    }

    /**
     * Searches outward from idx for the nearest category-1 record on each side. If one side is
     * found, it takes that record; if both are, it compares gap distances. If neither is found,
     * the record is set to WORLD and stays category 2.
     */
    private void reallocate(int idx) {

        int orgCursorPosition = idx;
        int beforeCursor = idx - 1;

        MeasureTrackingTimeRecord singularTransitionRecord = timeTable.get(idx);

        MeasureTrackingTimeRecord reallocationTimeRecordBeforeCursor = null;
        MeasureTrackingTimeRecord reallocationTimeRecordAfterCursor = null;

        while (beforeCursor >= 0) {
            MeasureTrackingTimeRecord timeRecord = timeTable.get(beforeCursor);
            if (timeRecord.getCategory() == 1) {
                reallocationTimeRecordBeforeCursor = timeRecord;
                break;
            }
            beforeCursor--;
        }

        int afterCursor = idx + 1;
        while (afterCursor < timeTable.size()) {
            MeasureTrackingTimeRecord timeRecord = timeTable.get(afterCursor);
            if (timeRecord.getCategory() == 1) {
                reallocationTimeRecordAfterCursor = timeRecord;
                break;
            }
            afterCursor++;
        }

        MeasureTrackingTimeRecord relevantRecord = null;

        if (reallocationTimeRecordBeforeCursor != null && reallocationTimeRecordAfterCursor == null) {
            relevantRecord = reallocationTimeRecordBeforeCursor;
        } else if (reallocationTimeRecordBeforeCursor == null && reallocationTimeRecordAfterCursor != null) {
            relevantRecord = reallocationTimeRecordAfterCursor;
        } else if (reallocationTimeRecordBeforeCursor != null && reallocationTimeRecordAfterCursor != null) {
            // distance1 spans from the earlier record's exit to this record's entry, and distance2
            // from this record's exit to the later record's entry. For example, 40 and 15 pick the
            // later record, and a tie also picks the later one.
            double distance1 = reallocationTimeRecordBeforeCursor.getExitPosition().distanceTo(singularTransitionRecord.getEntryPosition());
            double distance2 = reallocationTimeRecordAfterCursor.getEntryPosition().distanceTo(singularTransitionRecord.getExitPosition());
            relevantRecord = (distance1 < distance2) ? reallocationTimeRecordBeforeCursor : reallocationTimeRecordAfterCursor;
        }

        if (relevantRecord != null) {
            // Taking over the measure step id as well moves this time onto the chosen record's
            // step.
            singularTransitionRecord.setCultivationId(relevantRecord.getCultivationId());
            singularTransitionRecord.setMeasureStepId(relevantRecord.getMeasureStepId());
            singularTransitionRecord.setCategory(1);
        } else {
            singularTransitionRecord.setCultivationId("WORLD");
        }

        timeTable.set(orgCursorPosition, singularTransitionRecord);

    }

    /**
     * Groups records by cultivation id in timeTable order, so the callback's first and last
     * entries follow that order, and no list is ever empty.
     */
    private Map<String, List<MeasureTrackingTimeRecord>> mapCultivationTimeTable() {
        Map<String, List<MeasureTrackingTimeRecord>> timeRecordTable = new HashMap<String, List<MeasureTrackingTimeRecord>>();
        for (MeasureTrackingTimeRecord timeRecord : timeTable) {
            List<MeasureTrackingTimeRecord> timeRecordList = timeRecordTable.get(timeRecord.getCultivationId());
            if (timeRecordList != null && timeRecordList.size() > 0) {
                timeRecordList.add(timeRecord);
                timeRecordTable.put(timeRecord.getCultivationId(), timeRecordList);
            } else {
                timeRecordList = new ArrayList<MeasureTrackingTimeRecord>();
                timeRecordList.add(timeRecord);
                timeRecordTable.put(timeRecord.getCultivationId(), timeRecordList);
            }
        }

        return timeRecordTable;
    }

    /**
     * Only WORLD records can be transitions. A duration below the threshold never is, one above
     * three times it always is, and one in between is only when it is first, last, or between
     * records of different cultivations. With threshold 6: 4 gives false and 20 gives true; 10
     * between A and B gives true but between A and A gives false.
     */
    private Boolean isTransition(int idx) {
        MeasureTrackingTimeRecord timeRecord = timeTable.get(idx);
        if (!timeRecord.isWorld()) {
            return false;
        } else if (timeRecord.getDuration() < minimumTransitionTimeThreshold) {
            return false;
        } else if (timeRecord.getDuration() > (minimumTransitionTimeThreshold * 3)) {
            return true;
        } else {
            if (idx < 1 || idx >= timeTable.size() - 1) {
                return true;
            }
            MeasureTrackingTimeRecord before = timeTable.get(idx - 1);
            MeasureTrackingTimeRecord after = timeTable.get(idx + 1);
            return !StringUtils.equals(before.getCultivationId(), after.getCultivationId());
        }
    }


    private void dumpData(List<MeasureTrackingTimeRecord> timeTable) {

        for (MeasureTrackingTimeRecord timeRecord : timeTable) {

        }

        for (MeasureStep mstep : currentMeasure.getMeasureSteps()) {
            if (!mstep.getStart().equals("") && !mstep.getEnd().equals("")) {
                mstep.getDuration();
            }
        }
    }

}
