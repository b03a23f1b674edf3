/*
 * Measure subclass stored as entity "Mowing" with main type id 8, owning sub-types 35 to 37. The
 * localized name comes from @TypeInfo; getDisplayName returns a fixed literal.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Mowing")
@TypeInfo(displayName = R.string.MOWING, typeId = Mowing.type)

public class Mowing extends Measure implements Measuretypes {
    public static final int type = 8;
    public Mowing() {
        super();
    }

    public Mowing(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Mähen";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
