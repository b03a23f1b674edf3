/*
 * An empty Utility subtype registered as the Asset entity; Machine extends it.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresEntity;

@CeresEntity("Asset")
public class Asset extends Utility {

    public Asset(String uid) {
        super(uid);
    }

    public Asset() {
    }
}
