/*
 * Measure subclass stored as entity "Maintenance" with main type id 15, owning sub-types 50 to 52.
 * The localized name comes from @TypeInfo; getDisplayName returns a fixed literal.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Maintenance")
@TypeInfo(displayName = R.string.MAINTENANCE, typeId = Maintenance.type)

public class Maintenance extends Measure implements Measuretypes {
    public static final int type = 15;
    public Maintenance() {
        super();
    }

    public Maintenance(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Wartung";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
