/*
 * Holds the value the number dialog edits, its unit id and the Utility for allowed units; apply()
 * runs when the dialog closes.
 */
package de.beldario.agricola.custom.keyboard;

import de.beldario.agricola.model.domain.Utility;

public interface IKeyboadValueProvider {
    double getValue();

    void setValue(double value);

    String getInputUnit();

    void setInputUnit(String inputUnit);

    Utility getUtility();

    void apply();
}
