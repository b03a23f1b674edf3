/*
 * Measure subclass stored as entity "Harvest" with main type id 5, so MeasureSubTypeHelper maps
 * its sub-types 24 to 28 back to 5. getDisplayName returns a fixed literal, not the resource.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Harvest")
@TypeInfo(displayName = R.string.Harvest, typeId = Harvest.type)

public class Harvest extends Measure implements Measuretypes {
    public static final int type = 5;
    public Harvest() {
        super();
    }

    public Harvest(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Erntegutbergung";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
