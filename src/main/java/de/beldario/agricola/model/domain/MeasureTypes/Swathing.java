/*
 * Measure subclass stored as entity "Swathing" with main type id 12 and a single sub-type, 46.
 * @TypeInfo and getMainTypeId share the type constant.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Swathing")
@TypeInfo(displayName = R.string.SWATHING, typeId = Swathing.type)

public class Swathing extends Measure implements Measuretypes {
    public static final int type = 12;
    public Swathing() {
        super();
    }

    public Swathing(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Schwaden";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
