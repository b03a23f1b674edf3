/*
 * Describes one selectable sub-unit of an integer unit category: an id, the category number, a
 * display name, a conversion factor against that category's factor-1 entry, and the utility
 * classes it may be offered for. isAvailable compares a utility's exact runtime class with that
 * list, so subclasses of a listed class do not match.
 */
package de.beldario.agricola.model.domain.unittype;

import de.beldario.agricola.model.domain.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Gibt Auskunft über die möglichen Untertypen einer Einheit
 */
public class UnitFactor {
    private final String id;
    private final int unit;
    private final String name;
    private final double factor;
    private final List<Class<? extends Utility>> utilityClasses;

    public UnitFactor(String id, int unit, String name, double factor) {
        // With no classes given, the list is empty, so isAvailable returns false for every
        // utility.
        this(id, unit, name, factor, new ArrayList<>());
    }

    public UnitFactor(String id, int unit, String name, double factor, List<Class<? extends Utility>> utilityClasses) {
        this.id = id;
        this.unit = unit;
        this.name = name;
        this.factor = factor;
        // The list is stored as passed and returned as is by the getter.
        this.utilityClasses = utilityClasses;
    }

    public String getId() {
        return id;
    }

    public int getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public double getFactor() {
        return factor;
    }

    public List<Class<? extends Utility>> getUtilityClasses() {
        return utilityClasses;
    }

    public boolean isAvailable(Utility utility) {
        return utilityClasses.contains(utility.getClass());
    }
}
