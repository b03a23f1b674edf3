/*
 * Measure subclass stored as entity "Baling" with main type id 11, owning sub-types 42 to 45. Its
 * @TypeInfo and getMainTypeId both use the type constant, so they cannot diverge.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Baling")
@TypeInfo(displayName = R.string.Baling, typeId = Baling.type)

public class Baling extends Measure implements Measuretypes {
    public static final int type = 11;
    public Baling() {
        super();
    }

    public Baling(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Pressen";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
