/*
 * Measure subclass stored as entity "Assessment" with main type id 3. MeasureSubTypeHelper reads
 * this id and a localized name from @TypeInfo, while getDisplayName returns a fixed literal that
 * does not follow the device locale.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Assessment")
@TypeInfo(displayName = R.string.Assessment, typeId = Assessment.type)

public class Assessment extends Measure implements Measuretypes {
    public static final int type = 3;
    public Assessment() {
        super();
    }

    public Assessment(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Bonitierung";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
