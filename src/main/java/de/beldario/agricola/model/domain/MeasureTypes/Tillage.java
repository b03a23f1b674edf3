/*
 * Tillage measure: a Measure with main type id 2 that adds an optional integer working depth,
 * mapped to the Ceres attribute "depth".
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Tillage")
@TypeInfo(typeId = 2, displayName = R.string.Tillage)
public class Tillage extends Measure implements Measuretypes {

    /**
     * Boxed Integer, so it stays null when no depth is set, as after the no-arg constructor.
     */
    @CeresAttribute("depth")
    private Integer depth;

    public Tillage(String name) {
        super(name);

    }

    public Tillage(){

    }

    public Integer getDepth(){
        return depth;
    }

    public void setDepth(Integer depth) {
        this.depth= depth;
    }

    @Override
    public String getDisplayName(){ return "Bodenbearbeitung";}

    @Override
    public int getMainTypeId() {
        return 2;
    }
}
