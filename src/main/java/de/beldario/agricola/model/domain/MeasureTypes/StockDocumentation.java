/*
 * Measure subclass stored as entity "StockDocumentation" with main type id 7, owning sub-types 32
 * to 34. The localized name comes from @TypeInfo, while getDisplayName returns a fixed literal.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("StockDocumentation")
@TypeInfo(displayName = R.string.STOCKDOCUMENTATION, typeId = StockDocumentation.type)

public class StockDocumentation extends Measure implements Measuretypes {
    public static final int type = 7;
    public StockDocumentation() {
        super();
    }

    public StockDocumentation(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return "Lagerdokumentation";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
