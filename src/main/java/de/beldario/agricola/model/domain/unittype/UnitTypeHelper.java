/*
 * Builds a fixed table of unit factors per instance, grouped by integer unit category, and a map
 * from utility class to its default category. The instance initializer fills both before any
 * method can run. Every lookup streams over the list. It finds the factor-1 entry of a category
 * for base names and ids, matches ids for factors and objects, and matches exact utility classes
 * for allowed sub-units. For Yield results, the category's "dt" entry becomes the default input
 * unit instead of the factor-1 entry.
 */
package de.beldario.agricola.model.domain.unittype;

import de.beldario.agricola.model.domain.Agent;
import de.beldario.agricola.model.domain.Fertilizer;
import de.beldario.agricola.model.domain.Machine;
import de.beldario.agricola.model.domain.OperatingResource;
import de.beldario.agricola.model.domain.Person;
import de.beldario.agricola.model.domain.Seed;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.model.domain.Yield;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class UnitTypeHelper {
    /**
     * Order matters because lookups use findFirst. Categories 1, 2, 3, 5, 6 and 7 each have
     * exactly one factor-1 entry, and category 4 has none.
     */
    private final List<UnitFactor> unitFactors = new ArrayList<>();
    /**
     * Keys are matched exactly. An unmapped class makes get return null, and unboxing that null to
     * int in getDefaultUnitType throws NullPointerException.
     */
    private final Map<Class<? extends Utility>, Integer> defaultUtilityUnitType = new HashMap<>();

    {
        // Runs before any constructor body. The two fill steps touch separate fields, so their
        // order does not matter.
        initUtilityUnitTypeMappings();
        initFactors();
    }

    private void initUtilityUnitTypeMappings() {
        defaultUtilityUnitType.put(Agent.class, 3);
        defaultUtilityUnitType.put(Fertilizer.class, 2);
        defaultUtilityUnitType.put(Machine.class, 6);
        defaultUtilityUnitType.put(OperatingResource.class, 3);
        defaultUtilityUnitType.put(Person.class, 6);
        defaultUtilityUnitType.put(Seed.class, 2);
        defaultUtilityUnitType.put(Yield.class, 2);
    }

    private void initFactors(){
        // Categories 1 and 6 are built without utility classes, so getAllowedUnitFactors never
        // returns their entries.
        unitFactors.add(new UnitFactor("1093b88c-eae0-4993-8246-c374856133b2", 1, "ar", 0.01d));
        unitFactors.add(new UnitFactor("e7361056-587b-4928-9950-8d07c3f8afad", 1, "m²", 1d));
        unitFactors.add(new UnitFactor("adf4fc7d-03d7-4131-99d0-7beb73de8234", 1, "km²", 0.000001d));
        unitFactors.add(new UnitFactor("27a79b3f-1aee-423f-8da8-a34171951e2a", 1, "ha", 0.0001d));

        // Factors are ratios to the category's factor-1 entry: "g" carries 1000 and "mg" 1000000,
        // while "kg" carries 1.
        unitFactors.add(new UnitFactor("afe2a00b-0fb2-44dd-be9e-fe8ea818cea3", 2, "mg", 1000000d, Arrays.asList(Agent.class, OperatingResource.class, Fertilizer.class, Seed.class, Yield.class)));
        unitFactors.add(new UnitFactor("0e798b1e-b0f4-4fe3-a082-0ae3092426ee", 2, "g", 1000d, Arrays.asList(Agent.class, OperatingResource.class, Fertilizer.class, Seed.class, Yield.class)));
        unitFactors.add(new UnitFactor("c352403f-6827-4a53-b187-6e5e3bbe9ce6", 2, "kg", 1d, Arrays.asList(Agent.class, OperatingResource.class, Fertilizer.class, Seed.class, Yield.class)));
        unitFactors.add(new UnitFactor("24f18589-90e2-4793-9e02-5dd102a802dd", 2, "dt", 0.01d, Arrays.asList(Fertilizer.class, Seed.class, Yield.class, OperatingResource.class)));
        unitFactors.add(new UnitFactor("b76343e6-c971-4afa-b3f7-643b587532ef", 2, "t", 0.001d, Arrays.asList(OperatingResource.class, Fertilizer.class, Seed.class, Yield.class)));

        unitFactors.add(new UnitFactor("08888ee7-0ca6-46a7-a61d-f6e82d8e3927", 3, "ml", 1000d, Arrays.asList(Agent.class, OperatingResource.class, Fertilizer.class)));
        unitFactors.add(new UnitFactor("5ad7e61e-2402-4025-bb0f-cfbee3cd4aae", 3, "l", 1d, Arrays.asList(Agent.class, OperatingResource.class, Fertilizer.class, Yield.class)));
        unitFactors.add(new UnitFactor("58b3f615-338e-499c-bf8c-95793ae000f4", 3, "m3", 0.001d, Arrays.asList(OperatingResource.class, Fertilizer.class, Yield.class)));
        unitFactors.add(new UnitFactor("c0c82a5c-1749-41e1-9c09-00d55bca79b6", 3, "hl", 0.01d, Arrays.asList(OperatingResource.class, Fertilizer.class, Yield.class)));

        unitFactors.add(new UnitFactor("4edf2164-f7d0-4d81-8885-cf20818b37cf", 6, "m", 60d));
        unitFactors.add(new UnitFactor("37645944-f977-406f-9815-cc3d4556082a", 6, "h", 1d));
        unitFactors.add(new UnitFactor("19a18c76-cd72-48ba-834b-95007b0555fb", 6, "d", 0.041666667d));
        unitFactors.add(new UnitFactor("5d622011-845e-4c49-8a84-02c72c143639", 6, "s", 3600d));

        unitFactors.add(new UnitFactor("77186d0c-7b21-4c8c-a04a-7636a8f5a6d4", 5, "St.", 1d, Arrays.asList(Agent.class, Seed.class, Yield.class, OperatingResource.class)));
        unitFactors.add(new UnitFactor("63431758-593b-4ad9-be7d-145922aaed1b", 7, "Unit", 1d, Arrays.asList(Seed.class, Yield.class, OperatingResource.class)));
    }

    /**
     * Uses the exact runtime class. No entry lists Machine or Person, so those yield an empty
     * list. A null utility throws NullPointerException.
     */
    public List<UnitFactor> getAllowedUnitFactors(Utility utility) {
        return unitFactors.stream()
                .filter(uf -> uf.getUtilityClasses().contains(utility.getClass()))
                .collect(Collectors.toList());
    }

    public String getUnitName(int unit) {
        // Exact double equality works here because the literal 1d is stored exactly. A category
        // with no factor-1 entry, such as 4, returns "?".
        Optional<UnitFactor> first = unitFactors.stream().filter(u -> u.getUnit() == unit && u.getFactor() == 1d).findFirst();
        if (first.isPresent()) {
            return first.get().getName();
        }
        return "?";
    }

    public String getDefaultUnitName(Class<? extends Utility> clazz) {
        return getUnitName(getDefaultUnitType(clazz));
    }

    public int getDefaultUnitType(Class<? extends Utility> clazz) {
        return defaultUtilityUnitType.get(clazz);
    }

    public String getDefaultInputUnitId(int unit) {
        return getDefaultInputUnitId(unit, null);
    }

    /**
     * The two branches are complements. For example, (2, Yield.class) returns the "dt" id and (2,
     * null) the "kg" id. Only category 2 has a "dt" entry, so (3, Yield.class) returns null and
     * does not fall back to "l".
     */
    public String getDefaultInputUnitId(int unit, Class<? extends Utility> resultClass) {
        if (isYield(resultClass)) {
            Optional<UnitFactor> first = getDtFactor(unit);
            if (first.isPresent()) {
                return first.get().getId();
            }
        } else if (!isYield(resultClass)) {
            Optional<UnitFactor> first = unitFactors.stream().filter(u -> u.getUnit() == unit && u.getFactor() == 1d).findFirst();
            if (first.isPresent()) {
                return first.get().getId();
            }
        }
        return null;
    }

    private boolean isYield(Class<? extends Utility> resultClass) {
        // Uses isAssignableFrom, so subclasses of Yield also count, unlike the exact-class checks
        // elsewhere. A null class counts as not a yield.
        return resultClass != null && Yield.class.isAssignableFrom(resultClass);
    }

    private Optional<UnitFactor> getDtFactor(int unit) {
        // The name comparison ignores case.
        return unitFactors.stream().filter(u -> u.getUnit() == unit && u.getName().equalsIgnoreCase("dt")).findFirst();
    }

    public double getUnitFactor(String unitId) {
        // An unknown id, or null, matches nothing and yields 1d, the same as a factor-1 entry.
        return unitFactors.stream().filter(uf -> uf.getId().equals(unitId)).findFirst().map(UnitFactor::getFactor).orElse(1d);
    }

    public UnitFactor getUnitFactorObj(String unitId) {
        // Returns null for an unknown or null id.
        return unitFactors.stream().filter(uf -> uf.getId().equals(unitId)).findFirst().orElse(null);
    }

}
