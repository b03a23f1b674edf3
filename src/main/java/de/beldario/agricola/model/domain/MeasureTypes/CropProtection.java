/*
 * Crop protection measure, stored as entity "CropProtection" with main type id 10, which adds two
 * persisted attributes to Measure: an indication text and a numeric waiting period. The @TypeInfo
 * id and getMainTypeId both come from the type constant, and sub-types 39 to 41 belong to it.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("CropProtection")
@TypeInfo(displayName = R.string.CropProtection, typeId = CropProtection.type)

public class CropProtection extends Measure implements Measuretypes {

    public static final int type = 10;

    /**
     * Free text persisted under "indication"; it stays null until setIndication is called, because
     * neither constructor assigns it.
     */
    @CeresAttribute("indication")
    private String indication;

    /**
     * Persisted as a double under "waitingPeriod"; it stays 0.0 until set.
     */
    @CeresAttribute("waitingPeriod")
    private double waitingPeriod;

    public CropProtection (){
        super();
    }

    public CropProtection(String name){
        super(name);
    }

    public String getIndication() {
        return indication;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public double getWaitingPeriod() {
        return waitingPeriod;
    }

    public void setWaitingPeriod(double waitingPeriod) {
        this.waitingPeriod = waitingPeriod;
    }

    @Override
    public String getDisplayName() {
        return "Pflanzenschutz";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
