/*
 * Pairs a measure type code with a utility subtype as a stored mapping entity. Both getters are
 * private and unused inside the class, so outside code can only write these values through the
 * setters.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;

@CeresEntity("MeasureType2UtilityType")
public class MeasureTypeToUtilityType extends Entity {
    @CeresAttribute("measureType")
    private int measureType;
    @CeresAttribute("utilitySubtype")
    private int utilitySubtype;

    public MeasureTypeToUtilityType() {
    }

    public MeasureTypeToUtilityType(String uid) {
        super(uid);
    }

    private int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    private int getUtilitySubtype() {
        return utilitySubtype;
    }

    public void setUtilitySubtype(int utilitySubtype) {
        this.utilitySubtype = utilitySubtype;
    }
}
