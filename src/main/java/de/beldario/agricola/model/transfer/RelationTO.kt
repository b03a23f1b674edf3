/*
 * Names a relation and lists the ids it references; both start empty.
 */
package de.beldario.agricola.model.transfer

class RelationTO {
    var referenceIds: List<String> = ArrayList()
    var name = ""

    override fun toString(): String {
        return "RelationTO(referenceIds=$referenceIds, name='$name')"
    }
}
