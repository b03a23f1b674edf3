/*
 * A Machine entity, an Asset subtype with one stored name attribute and a display label from
 * string resources; MachineCompatibility links pairs of them.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;

@CeresEntity("Machine")
public class Machine extends Asset {

    @CeresAttribute("machineName")
    private String machineName;

    public Machine(String uid) {
        super(uid);
    }

    public Machine() {
    }

    @Override
    public String getI18Nname() {
        // The label comes from resources, not from machineName, so it is the same for every
        // machine.
        return AgricolaApplication.getContext().getString(R.string.maschine);
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }
}
