/*
 * Measure subclass stored as entity "Fertilizing" with main type id 4, owning sub-types 21 to 23.
 * The localized name comes from @TypeInfo; getDisplayName returns a fixed literal instead.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Fertilizing")
@TypeInfo(displayName = R.string.Fertilizing, typeId = Fertilizing.type)
public class Fertilizing extends Measure implements Measuretypes {

    public static final int type = 4;

    public Fertilizing() {
        super();
    }

    public Fertilizing(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Düngung";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
