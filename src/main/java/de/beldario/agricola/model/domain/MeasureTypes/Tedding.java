/*
 * Measure subclass stored as entity "Tedding" with main type id 16 and a single sub-type, 53. The
 * localized name comes from @TypeInfo; getDisplayName returns a fixed literal.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Tedding")
@TypeInfo(displayName = R.string.TEDDING, typeId = Tedding.type)

public class Tedding extends Measure implements Measuretypes {
    public static final int type = 16;
    public Tedding() {
        super();
    }

    public Tedding(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Wenden";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
