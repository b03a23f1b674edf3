/*
 * Measure subclass stored as entity "Mulching" with main type id 9 and a single sub-type, 38.
 * @TypeInfo and getMainTypeId share the type constant.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Mulching")
@TypeInfo(displayName = R.string.MULCHING, typeId = Mulching.type)

public class Mulching extends Measure implements Measuretypes {
    public static final int type = 9;
    public Mulching() {
        super();
    }

    public Mulching(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Mulchen";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
