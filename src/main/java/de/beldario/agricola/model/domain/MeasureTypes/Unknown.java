/*
 * Catch-all measure kind with main type id 13 and no fields of its own, declared in both @TypeInfo
 * and getMainTypeId.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Unknown")
@TypeInfo(typeId = 13, displayName = R.string.Unknown)
public class Unknown extends Measure implements Measuretypes {

    public Unknown(String name) {
        super(name);

    }

    public Unknown(){

    }

    @Override
    public String getDisplayName(){ return "Sonstiges";}

    /**
     * Id 13 makes UtilitySubTypeHelper offer every catalogued utility subtype instead of a fixed
     * mapping.
     */
    @Override
    public int getMainTypeId(){ return 13; }
}
