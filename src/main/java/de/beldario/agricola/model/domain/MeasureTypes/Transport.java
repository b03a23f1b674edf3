/*
 * Transport measure kind: a Measure with no fields of its own, identified by main type id 14 in
 * both @TypeInfo and getMainTypeId.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Transport")
@TypeInfo(typeId = 14, displayName = R.string.Transport)
public class Transport extends Measure implements Measuretypes {

    public Transport(String name) {
        super(name);

    }

    public Transport(){

    }

    @Override
    public String getDisplayName(){ return "Transport";}

    /**
     * For id 14, UtilitySubTypeHelper adds eight mapped subtypes to its base set.
     */
    @Override
    public int getMainTypeId(){ return 14; }
}
