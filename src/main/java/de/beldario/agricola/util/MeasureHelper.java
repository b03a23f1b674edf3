/*
 * Stream helpers that map utility subtype ids to Utility classes and filter Utility lists by
 * class.
 */
package de.beldario.agricola.util;

import de.beldario.agricola.model.domain.MeasureTypes.UtilitySubTypeHelper;
import de.beldario.agricola.model.domain.Utility;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class MeasureHelper {

    /**
     * Keeps the order of the ids. Ids with no mapped class are dropped, and repeated ids give
     * repeated classes.
     */
    public static List<Class<? extends Utility>> getUtilityForSubtypeId(List<Integer> subtypeIds) {
        return subtypeIds.stream()
                .map(UtilitySubTypeHelper::getUtilityClazzForSubtype)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

    }

    /**
     * Keeps the items whose runtime class is selectedType or a subtype of it, so passing
     * Utility.class keeps every item.
     */
    public static List<Utility> filterByUtilityType(final List<Utility> all, final Class<?> selectedType) {
        return all.stream().filter(utility -> selectedType.isAssignableFrom(utility.getClass())).collect(Collectors.toList());
    }

}
