/*
 * Write request wrapping the entities to send; toString lists them.
 */
package de.beldario.agricola.model.transfer

class CeresWriteRequestTO(val entities: List<EntityTO>) {
    override fun toString(): String {
        return "CeresWriteRequestTO(entities=$entities)"
    }
}
