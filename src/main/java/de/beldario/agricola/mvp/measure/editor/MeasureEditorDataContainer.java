/*
 * Holds the set of utilities used by a measure and one PlanningEntry per utility with unit type,
 * amount and input unit. init rebuilds the set from all step resources and then recomputes the
 * planning data, so it must run before entries are read for a loaded measure. Computed amounts are
 * per unit of area: the sum over steps of resource amount times step area, divided by the total
 * cultivation area. The add, update and remove methods edit the shared set and map in place, and
 * the getters return these live collections rather than copies.
 */
package de.beldario.agricola.mvp.measure.editor;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Material;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class MeasureEditorDataContainer {

    private final Set<Utility> utilities = new HashSet<>();
    /**
     * A HashMap keyed by Utility, so lookups depend on Utility's equals and hashCode.
     */
    private final Map<Utility, PlanningEntry> planningData = new HashMap<>();
    private final UnitTypeHelper unitTypeHelper = new UnitTypeHelper();

    public void init(MeasureProto measure) {
        // Utilities must be extracted first, because calculatePlanningData visits only utilities
        // already in the set.
        extractUtilities(measure.getMeasureSteps());
        calculatePlanningData(measure);
    }

    /**
     * Derives the input-amount planning data from the resources given for each step/each utility. Area-based data will be
     * normalized to an amount per unit of area.
     *
     * @param measure which planning data shall be calculated
     */
    public void calculatePlanningData(MeasureProto measure) {
        // Only steps with a cultivation count, and each contributes its cultivation's area. For
        // example, steps on cultivations of 2.0 and 3.0 give a total of 5.0.
        Double totalArea = measure
                .getMeasureSteps().stream()
                .filter(MeasureStepProto::hasArea)
                .map(MeasureStepProto::getCultivation)
                .map(Cultivation::getArea)
                .reduce(0d, Double::sum);

        utilities.forEach(utility -> calculatePlanningData(utility, measure, totalArea));
    }

    private void calculatePlanningData(Utility utility, MeasureProto measure, double totalArea) {
        double utilityAmount = absoluteResourceAmount(utility, measure);

        double areaRelativeAmount = 0.0;
        // With no cultivated area the amount stays 0 instead of dividing by zero. Example: amount
        // 10 on a step of area 2 and amount 5 on area 3 give 35 in total, and 35 / 5 = 7 per unit
        // of area.
        if (totalArea != 0.0) {
            areaRelativeAmount = utilityAmount / totalArea;
        }

        int unitTypeForUtility = getUnitTypeForUtility(utility, measure);

        PlanningEntry planningEntry = getPlanningEntry(utility);

        // An existing entry keeps its input unit, but it is replaced by a new PlanningEntry
        // object, so earlier references to the old entry no longer reflect the map.
        if (planningEntry != null) {
            String inputUnit = planningEntry.getInputUnit();
            planningData.put(utility, new PlanningEntry(unitTypeForUtility, areaRelativeAmount, inputUnit));
        } else {
            ArrayList<MeasureStepProto> measureSteps = measure.getMeasureSteps();
            String inputUnit = unitTypeHelper.getDefaultInputUnitId(unitTypeForUtility);
            // A new entry takes its input unit from the first step's resource with the same
            // utility uid, if that unit is non-empty. Otherwise it uses the unit type's default.
            if (!measureSteps.isEmpty() && !measureSteps.iterator().next().getResources().isEmpty()) {
            	// Matches on utility uid, whereas getUnitTypeForUtility matches on utility name.
            	Optional<ResourceProto> resourceProtoOptional = measureSteps.iterator().next().getResources().stream().filter(r -> r.getUtility().getUid().equals(utility.getUid())).findFirst();
            	if(resourceProtoOptional.isPresent() && !StringUtils.isEmpty(resourceProtoOptional.get().getInputUnit())) {
            		inputUnit = resourceProtoOptional.get().getInputUnit();
            	}
            }

            planningData.put(utility, new PlanningEntry(unitTypeForUtility, areaRelativeAmount, inputUnit));
        }
    }

    private int getUnitTypeForUtility(Utility utility, MeasureProto measure) {
        ArrayList<MeasureStepProto> measureSteps = measure.getMeasureSteps();

        if (measureSteps.isEmpty()) {
            return getPlanningUnitType(utility, measure);
        }

        // Takes the unit type of the first step's resource whose utility name equals this
        // utility's name, ignoring case. Otherwise it falls back to getPlanningUnitType.
        return measureSteps
                .iterator()
                .next()
                .getResources()
                .stream()
                .filter(res -> res.getUtilityName().equalsIgnoreCase(utility.getName()))
                .findFirst()
                .map(ResourceProto::getUnitType)
                .orElseGet(() -> getPlanningUnitType(utility, measure));
    }

    /**
     * Get the first unit type usable for planning.
     *
     * @param utility To get the unit type for.
     * @param measure The measure to find
     * @return The unit type for planning.
     */
    private int getPlanningUnitType(Utility utility, MeasureProto measure) {
        // Falls back first to a first-step resource of the same Utility class, then to the default
        // unit type for that class.
        return findResource(utility, measure)
                .map(ResourceProto::getUnitType)
                .orElseGet(() -> getDefaultUnitType(utility));
    }

    private Optional<ResourceProto> findResource(Utility utility, MeasureProto measure) {
        ArrayList<MeasureStepProto> measureSteps = measure.getMeasureSteps();

        if (measureSteps.isEmpty()) {
            return Optional.empty();
        }

        // Compares exact runtime classes, so an instance of a subclass does not match.
        return measureSteps.get(0).getResources()
                .stream()
                .filter(res -> res.getUtility().getClass() == utility.getClass())
                .findFirst();
    }

    private double absoluteResourceAmount(Utility utility, MeasureProto measure) {
        return measure.getMeasureSteps()
                .stream()
                .map(ms -> absoluteAmount(utility, ms))
                .reduce(0d, Double::sum);
    }

    private double absoluteAmount(Utility utility, MeasureStepProto ms) {
        // Uses the step's own area field, which setCultivation copies from the cultivation.
        return getUtilityAmount(utility, ms) * ms.getArea();
    }

    private int getDefaultUnitType(Utility utility) {
        return unitTypeHelper.getDefaultUnitType(utility.getClass());
    }

    private double getUtilityAmount(Utility utility, MeasureStepProto ms) {
        // A step without this utility contributes 0. StringUtils.equals compares uids without
        // failing on null and treats two null uids as equal.
        return ms.getResources()
                .stream()
                .filter(res -> StringUtils.equals(utility.getUid(), res.getUtility().getUid()))
                .findFirst()
                .map(ResourceProto::getAmount)
                .orElse(0.0);
    }

    private void extractUtilities(List<MeasureStepProto> measureSteps) {
        // Clearing drops utilities added earlier through addUtility that no resource uses;
        // planningData is not cleared here.
        utilities.clear();
        measureSteps.forEach(this::extractUtilities);
    }

    private void extractUtilities(MeasureStepProto measureStep) {
        // Because this is a set, a utility used in several steps appears once.
        utilities.addAll(measureStep.getResources().stream().map(ResourceProto::getUtility).collect(Collectors.toSet()));
    }

    public Set<Utility> getUtilities() {
        return utilities;
    }

    public void addUtility(Utility utility) {
        utilities.add(utility);

        // Material utilities take their unit type and input unit from the defaults for their
        // class; the early return keeps that path from running for others. In both cases any
        // existing entry is replaced and its amount reset to 0.
        if (!(utility instanceof Material)) {
            // fixed default planning unit for non-material utilities
            PlanningEntry planningEntry = new PlanningEntry(6, 0.0, "5d622011-845e-4c49-8a84-02c72c143639");
            planningData.put(utility, planningEntry);
            return;
        }

        int defaultUnitType = unitTypeHelper.getDefaultUnitType(utility.getClass());
        String defaultInputUnitId = unitTypeHelper.getDefaultInputUnitId(defaultUnitType, utility.getClass());
        PlanningEntry planningEntry = new PlanningEntry(defaultUnitType, 0.0, defaultInputUnitId);
        planningData.put(utility, planningEntry);
    }

    public void updatePlanningAmount(final Utility utility, final double amount) {
        // Adding is a no-op when the utility is already present.
        utilities.add(utility);

        PlanningEntry planningEntry = planningData.get(utility);

        if (planningEntry == null) {
            int unitType = unitTypeHelper.getDefaultUnitType(utility.getClass());
            // A new entry's input unit comes from the unit type alone, whereas addUtility also
            // passes the utility class.
            String inputUnitId = unitTypeHelper.getDefaultInputUnitId(unitType);
            planningEntry = new PlanningEntry(unitType, amount, inputUnitId);
            planningData.put(utility, planningEntry);
        } else {
            // Mutates the existing entry, so any holder of it sees the new amount.
            planningEntry.setAmount(amount);
        }
    }

    public void removeUtility(final Utility utility) {
        utilities.remove(utility);
        planningData.remove(utility);
    }

    public Map<Utility, PlanningEntry> getPlanningData() {
        return planningData;
    }

    public PlanningEntry getPlanningEntry(Utility u) {
        return planningData.get(u);
    }

    public void updatePlanningUnit(Utility utility, String id) {
        // The unit type is derived from the input unit id through the unit factor lookup.
        int unit = unitTypeHelper.getUnitFactorObj(id).getUnit();

        PlanningEntry planningEntry = planningData.get(utility);

        if (planningEntry == null) {
            planningEntry = new PlanningEntry(unit, 0.0, id);
            planningData.put(utility, planningEntry);
        }

        // For a new entry these setters repeat the constructor values. For an existing entry they
        // overwrite the unit type and input unit but keep the amount.
        planningEntry.setUnitType(unit);
        planningEntry.setInputUnit(id);
    }
}
