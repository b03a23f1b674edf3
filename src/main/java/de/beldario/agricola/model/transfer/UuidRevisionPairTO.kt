/*
 * Pairs an id with a revision; the no-argument constructor leaves the id null and the revision
 * zero.
 */
package de.beldario.agricola.model.transfer

class UuidRevisionPairTO {
    var id: String? = null
    var revision = 0L

    constructor() {}
    constructor(id: String, revision: Long) {
        this.id = id
        this.revision = revision
    }
}
