/*
 * Sowing measure, stored as entity "Sowing" with main type id 1, adding one persisted attribute to
 * Measure. Its sub-types are 1 to 6, 55 and 56, so sub-type 1 and main type 1 are unrelated
 * numbers.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.domain.Measure;

@CeresEntity("Sowing")
@TypeInfo(displayName = R.string.Sowing, typeId = Sowing.type)

public class Sowing extends Measure implements Measuretypes {
    public static final int type = 1;

    /**
     * Persisted under "seedingRate"; it stays 0.0 until setSeedingRate is called, because no
     * constructor assigns it.
     */
    @CeresAttribute("seedingRate")
    private double seedingRate;

    public Sowing() {
        super();
    }

    public Sowing(String name) {
        super(name);
    }

    public double getSeedingRate() {
        return seedingRate;
    }

    public void setSeedingRate(double seedingRate) {
        this.seedingRate = seedingRate;
    }

    @Override
    public String getDisplayName() {
        return "Aussaat";
    }

    @Override
    public int getMainTypeId() {
        return type;
    }
}
