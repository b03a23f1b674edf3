/*
 * A Crop entity that turns its name plus a colour scheme into an int colour code through
 * CropColors.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.CropColors;
import de.beldario.agricola.model.Entity;

@CeresEntity("Crop")
public class Crop extends Entity {

    public Crop() {
    }

    public Crop(String uid) {
        super(uid);
    }

    public int getCropColour(String colourScheme) {
        return getCropColour(getName(), colourScheme);
    }

    public static int getCropColour(String cropName, String colourScheme) {
        // The static form needs only a name, so no Crop has to be loaded to get a colour.
        return new CropColors().getColourCode(cropName, colourScheme);
    }
}
