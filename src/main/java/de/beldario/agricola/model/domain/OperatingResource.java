package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresEntity;

/**
 * Utility type 6 (water, diesel, cleaning agents, spare parts and other materials). It adds no
 * fields of its own and only sets the entity name to "OperatingResource".
 */
@CeresEntity("OperatingResource")
public class OperatingResource extends Material {

    public OperatingResource() {
    }
}
