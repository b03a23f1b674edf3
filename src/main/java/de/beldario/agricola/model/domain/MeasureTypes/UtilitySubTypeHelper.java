/*
 * Static catalogue that links utility subtype ids to the Utility class and main utility type that
 * own them, and links measure type ids to the subtypes a measure of that type may use. Both tables
 * are filled once in the static initializer and are only read afterwards. Lookups stream over the
 * label set, and the per-measure lookup merges a shared base set with the mapped list.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class UtilitySubTypeHelper {

    /**
     * One entry per subtype id; SubTypeInfo has no equals, so the initializer alone keeps subType
     * values unique, and iteration follows HashSet order rather than insertion order.
     */
    private static final Set<SubTypeInfo> subTypeLabels = new HashSet<>();
    /**
     * Keyed by measure main type id, as returned by getMainTypeId; the values are fixed-size
     * Arrays.asList lists and are only copied out.
     */
    private static final Map<Integer, List<Integer>> measureUtilitySubTypeMappings = new HashMap<>();

    static {
        // Four labels are read from string resources, so the application context must be
        // obtainable when this class is first loaded.
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 1, AgricolaApplication.getContext().getString(R.string.traktor)));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 2, "Pflanzmaschine"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 3, "Wender/Zetter"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 4, "Maehdrescher"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 5, "Mulcher"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 6, "Futtermischwagen"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 7, "Transport"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 8, "Sekundaerbodenbearbeitung"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 9, "Ladewagen"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 10, "Ballenpresse"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 11, "Maehwerk/Maeher"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 12, "Grundbodenbearbeitung"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 13, "Sensorsysteme"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 14, "Unspezifiziertes System"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 15, "Guellefass/Guelleselbstfahrer"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 16, "Hofmaschine"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 17, "Wickelmaschine"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 18, "Roder"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 19, "Duengerstreuer"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 20, "Drohne"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 21, "Pflanzenschutzspritze"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 22, "Feldhaecksler"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 23, "Schwader"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 24, "Radlader"));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 25, "Nicht zugewiesen"));

        // No entry uses subtype 30, so the catalogue holds 38 entries for ids 1 to 39.
        subTypeLabels.add(new SubTypeInfo(Fertilizer.class,4, 26, "OrganischeDuengemittel"));
        subTypeLabels.add(new SubTypeInfo(Fertilizer.class,4, 27, "MineralischeDuengemittel"));
        subTypeLabels.add(new SubTypeInfo( Person.class,2, 31, "Mitarbeiter"));
        subTypeLabels.add(new SubTypeInfo(OperatingResource.class,6, 28, "Wasser"));
        subTypeLabels.add(new SubTypeInfo(OperatingResource.class,6, 29, "Diesel"));

        subTypeLabels.add(new SubTypeInfo(Agent.class,5, 33, AgricolaApplication.getContext().getString(R.string.pflanzenschutzmittel)));
        subTypeLabels.add(new SubTypeInfo(OperatingResource.class,6, 35, "Reinigungsmittel"));
        subTypeLabels.add(new SubTypeInfo(OperatingResource.class,6, 36, "Ersatzteil"));
        subTypeLabels.add(new SubTypeInfo(OperatingResource.class,6, 37, "MaterialSonstige"));
        subTypeLabels.add(new SubTypeInfo(OperatingResource.class,6, 38, "SonstigesSubstrat"));

        subTypeLabels.add(new SubTypeInfo(Seed.class,3, 32, AgricolaApplication.getContext().getString(R.string.seed)));
        subTypeLabels.add(new SubTypeInfo(Yield.class,7, 34, AgricolaApplication.getContext().getString(R.string.erntegut)));
        subTypeLabels.add(new SubTypeInfo(Machine.class,1, 39, "Biozide"));


        // Subtype 1 appears in every mapping, so it is offered for each of the 16 mapped measure
        // types.
        measureUtilitySubTypeMappings.put(1, Arrays.asList(1, 2, 26, 27, 32, 33));

        // Bodenbearbeitung
        measureUtilitySubTypeMappings.put(2, Arrays.asList(1, 12, 8, 32));

        measureUtilitySubTypeMappings.put(3, Arrays.asList(1,13,20,25));

        measureUtilitySubTypeMappings.put(4, Arrays.asList(1, 15, 19, 21, 26, 27));

        measureUtilitySubTypeMappings.put(5, Arrays.asList(1, 4, 9, 10, 18, 22, 34));

        //Transport
        measureUtilitySubTypeMappings.put(14, Arrays.asList(1, 7, 9, 15, 26, 27, 34, 38));

        measureUtilitySubTypeMappings.put(6,  Arrays.asList(1, 24, 26, 27, 34, 37, 38));

        measureUtilitySubTypeMappings.put(12,  Arrays.asList(1, 23));

        measureUtilitySubTypeMappings.put(7,  Arrays.asList(1, 7, 24, 25, 33, 35, 39));

        measureUtilitySubTypeMappings.put(8,  Arrays.asList(1, 11));

        measureUtilitySubTypeMappings.put(10,  Arrays.asList(1, 20, 21, 26, 27, 33));

        measureUtilitySubTypeMappings.put(9,  Arrays.asList(1, 5));

        measureUtilitySubTypeMappings.put(11,  Arrays.asList(1, 10, 34));

        measureUtilitySubTypeMappings.put(15,  Arrays.asList(1, 36));

        measureUtilitySubTypeMappings.put(16,  Arrays.asList(1, 3));

        measureUtilitySubTypeMappings.put(17,  Arrays.asList(1, 17, 34));
    }

    /**
     * Linear scan; since subtype ids are unique, the first match is the only one, and an empty
     * Optional means the id is not catalogued.
     */
    private static Optional<SubTypeInfo> findSubTypeInfo(int subType) {

        return subTypeLabels.stream().filter((info) -> info.getSubType() == subType).findFirst();

    }

    /**
     * Returns null for uncatalogued ids such as 0 or 30, so callers must check for it.
     */
    public static Class<? extends Utility> getUtilityClazzForSubtype(int subType) {

        return findSubTypeInfo(subType).map(SubTypeInfo::getClazz).orElse(null);
    }

    /**
     * For typeId 13, returns all 38 catalogued subtypes. Otherwise it always includes the Person
     * and OperatingResource subtypes (types 2 and 6: 31, 28, 29, 35, 36, 37, 38), then adds the
     * mapped list. For example, typeId 15 adds 1 and 36, and the duplicate 36 collapses, giving 8
     * ids; an unmapped id such as 99 yields just the seven base ids.
     */
    public static List<Integer> getUtilitySubTypesForMeasuretypeID(int typeId) {
        // Sonstiges -> return all sub types
        if(typeId == 13) {
            return getAllSubTypeIds();
        }

        List<Integer> result = new ArrayList<>(getSubTypesOfTypeId(Arrays.asList(2, 6)));
        List<Integer> mappedSubTypes = measureUtilitySubTypeMappings.get(typeId);
        if(mappedSubTypes != null) {
            result.addAll(mappedSubTypes);
        }
        // Deduplicates through a HashSet, so the returned order is unspecified and callers that
        // need a stable order have to sort.
        return new ArrayList<>(new HashSet<>(result));
    }

    /**
     * Filters on the main utility type, not the subtype; an empty types list yields an empty
     * collection.
     */
    private static Collection<Integer> getSubTypesOfTypeId(List<Integer> types) {

        return subTypeLabels.stream().
                filter((info) -> types.contains(info.type)).
                map((info) -> info.subType).
                collect(Collectors.toList());
    }

    /**
     * Fresh list in HashSet iteration order, free of duplicates because catalogue subtype ids are
     * unique.
     */
    public static List<Integer> getAllSubTypeIds() {

        return subTypeLabels.stream().
                map((info) -> info.subType).
                collect(Collectors.toList());

    }

    /**
     * Immutable catalogue row holding the owning Utility class, the main utility type (in the
     * initializer 1 Machine, 2 Person, 3 Seed, 4 Fertilizer, 5 Agent, 6 OperatingResource, 7
     * Yield) and the subtype id.
     */
    private static final class SubTypeInfo {

        private final Class<? extends Utility> clazz;
        private final int type;
        private final int subType;

        SubTypeInfo(final Class<? extends Utility> clazz, final int type, final int subType, String representation) {

            this.clazz = clazz;
            this.type = type;
            this.subType = subType;
        }

        public Class<? extends Utility> getClazz() {
            return clazz;
        }

        public int getType() {
            return type;
        }

        int getSubType() {

            return subType;
        }
    }

}
