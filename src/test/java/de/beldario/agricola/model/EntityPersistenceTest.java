/*
 * Saves a cultivation and a measure and links them through a temporary step. It reloads the
 * measure by uid and checks its steps, the cultivation name and the year lookup, then unlinks the
 * step and reloads again.
 */
package de.beldario.agricola.model;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.QueryHelper;

/** A measure with a step linked to a cultivation is stored and read back with its relations. */
@RunWith(RobolectricTestRunner.class)
public class EntityPersistenceTest {

    @Test
    public void measureStepAndCultivationRoundTrip() {
        Cultivation cultivation = new Cultivation(Helper.createUId());
        cultivation.setName("Am Bach");
        cultivation.setYear(2026);
        cultivation.save();
        Measure measure = new Measure(Helper.createUId());
        measure.setStatus(1);
        measure.save();
        measure.assignMeasureStep(MeasureStep.createTempMeasureStepForCultivation(cultivation));

        Measure stored = EntityHelper.byUID(Measure.class, measure.getUid());
        List<MeasureStep> steps = stored.getMeasureSteps();
        assertEquals(1, steps.size());
        assertEquals("Am Bach", steps.get(0).getCultivation().getName());
        // Only 2026 is set anywhere, on the cultivation, and only 2026 returns the measure;
        // another year gives an empty list.
        assertEquals(Collections.singletonList(measure.getUid()), QueryHelper.getAllMeasureIdsForYear(2026));
        assertEquals(Collections.emptyList(), QueryHelper.getAllMeasureIdsForYear(2025));

        // Unlinks using the step read back from storage; the reload then shows no steps left.
        measure.unAssignMeasureStep(steps.get(0));
        assertEquals(0, EntityHelper.byUID(Measure.class, measure.getUid()).getMeasureSteps().size());
    }
}
