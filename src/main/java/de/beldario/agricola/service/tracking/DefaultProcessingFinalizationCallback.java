/*
 * Writes the grouped tracking time records back into a measure's steps once postprocessing ends.
 * Each step is looked up in the per-cultivation table by its cultivation uid, or by the key WORLD
 * when it has none. The step is then deleted, stamped with the recorded start and end times, or
 * only marked changed. Stamping a step also rewrites each of its resources whose utility's default
 * unit is hours. The measure itself is saved last, after all step changes.
 */
package de.beldario.agricola.service.tracking;

import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper;
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord;
import de.beldario.agricola.service.EntityInsertHelper;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DefaultProcessingFinalizationCallback
        implements IProcessingFinalizationCallback {

    @Override
    public void run(Measure currentMeasure,
                    Map<String, List<MeasureTrackingTimeRecord>> cultivationTimeTable,
                    MeasureTrackingPostprocessor postprocessor) {

        for (MeasureStep measureStep : currentMeasure.getMeasureSteps()) {
            String cultivationId = null;

            if (measureStep.getCultivation() != null) {
                cultivationId = measureStep.getCultivation().getUid();
            } else {
                cultivationId = "WORLD";
            }

            List<MeasureTrackingTimeRecord> records = cultivationTimeTable.get(cultivationId);

            // The delete decision uses the cultivation name, while the lookup above uses the uid,
            // so a step with a null or WORLD name is removed even when records exist for it.
            if (measureStep.getCultivationName() == null || measureStep.getCultivationName().equals("WORLD")) {
                // steps without a cultivation are removed
                currentMeasure.disconnect("measureSteps", measureStep);
                measureStep.delete();
            } else {
                if (records != null) {
                    // records comes from mapCultivationTimeTable, which never stores an empty
                    // list, so it holds at least one record here.
                    updateMeasureStepTime(measureStep, records);
                    measureStep.setCompleted(true);
                    measureStep.setChanged(true);
                    measureStep.save();
                } else {
                    // remove steps without recorded time that were never synchronized and are ignored by UDM
                    if (EntityInsertHelper.fetchRevisionRaw(measureStep) == 0 && measureStep.isIgnoreUdm()) {
                        currentMeasure.disconnect("measureSteps", measureStep);
                        measureStep.delete();
                    } else {
                        // Steps kept without records keep their existing start and end; only the
                        // changed flag is set so they are saved again.
                        measureStep.setChanged(true);
                        measureStep.save();
                    }
                }
            }
        }

        for (MeasureStep mstep : currentMeasure.getMeasureSteps()) {
            if (mstep.getStart() != null && mstep.getEnd() != null && !mstep.getStart().equals("") && !mstep.getEnd().equals("")) {
                mstep.getDuration();
            }
        }

        // Saved after the loop so the measure is persisted without the steps disconnected above.
        currentMeasure.save();
    }

    /**
     * Takes the start of the first record and the end of the last, relying on list order. For
     * example, records 08:00 to 08:20 and 08:40 to 09:30 give a step from 08:00 to 09:30, with the
     * gap included.
     */
    private void updateMeasureStepTime(MeasureStep step, List<MeasureTrackingTimeRecord> records) {
        UnitTypeHelper unitTypeHelper = new UnitTypeHelper();
        String start = records.get(0).getStart();
        String end = records.get(records.size() - 1).getEnd();
        step.setStart(start);
        step.setEnd(end);
        step.setChanged(true);
        // Saved before the resource update, which reads the step's duration after the new start
        // and end have been set.
        step.save();
        updateTimeResource(step, unitTypeHelper);
    }

    private void updateTimeResource(MeasureStep measureStep, UnitTypeHelper unitTypeHelper) {
        // The duration is divided by 1000 to get seconds; for example, 5,400,000 gives 5400.0.
        double durationInSeconds = measureStep.getDuration() / 1000D;
        updateTimeResources(measureStep, unitTypeHelper, durationInSeconds);
    }

    private void updateTimeResources(MeasureStep measureStep,
                                     UnitTypeHelper unitTypeHelper,
                                     double durationInSeconds) {
        for (Resource resource : measureStep.getResources()) {
            if (isTimeResource(resource, unitTypeHelper)) {
                resource.setAmount(durationInSeconds);
                // For example, 5400 seconds over an area of 2.0 gives 2700. Because this is double
                // division, an area of zero yields an infinite value, or NaN for zero duration,
                // rather than an exception.
                resource.setAmountPerHectare(durationInSeconds / measureStep.getArea());
                resource.setInputUnit("5d622011-845e-4c49-8a84-02c72c143639");
                resource.setUnitType(6);
                resource.setChanged(true);
                resource.save();
            }
        }
    }

    private boolean isTimeResource(Resource resource, UnitTypeHelper unitTypeHelper) {
        // Matches when the default unit name for the utility's class is h, compared ignoring case,
        // so H matches too.
        return StringUtils.equalsIgnoreCase("h",
                (unitTypeHelper.getDefaultUnitName(resource.getUtility().getClass())));
    }
}
