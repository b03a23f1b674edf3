package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresEntity;

/**
 * Common base for Agent, Fertilizer and OperatingResource. It adds nothing beyond the entity name
 * "Material".
 */
@CeresEntity("Material")
public class Material extends Utility {

    public Material(String uid) {
        super(uid);
    }

    public Material() {
    }
}
