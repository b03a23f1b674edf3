/*
 * Measure subclass stored as entity "Loading" with main type id 6, owning sub-types 29 to 31.
 * @TypeInfo and getMainTypeId share the type constant, so both report the same id.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Loading")
@TypeInfo(displayName = R.string.Loading, typeId = Loading.type)

public class Loading extends Measure implements Measuretypes {
    public static final int type = 6;
    public Loading() {
        super();
    }

    public Loading(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Laden";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
