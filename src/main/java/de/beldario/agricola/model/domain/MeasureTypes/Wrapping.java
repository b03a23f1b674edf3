/*
 * Wrapping measure kind: a Measure without extra fields whose main type id 17 appears in both
 * @TypeInfo and getMainTypeId.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Wrapping")
@TypeInfo(typeId = 17, displayName = R.string.WRAPPING)
public class Wrapping extends Measure implements Measuretypes {

    public Wrapping(String name) {
        super(name);

    }

    public Wrapping (){

    }

    @Override
    public String getDisplayName() { return "Wickeln"; }

    /**
     * For id 17, UtilitySubTypeHelper adds subtypes 1, 17 and 34 to its base set.
     */
    @Override
    public int getMainTypeId() {

        return 17;
    }
}
