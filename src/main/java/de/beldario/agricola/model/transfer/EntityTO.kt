/*
 * Generic mutable entity record: id, entity type, revision, an optional partition, attributes,
 * relations, region and a deleted flag. The partition is the only nullable field. toString prints
 * every field except region.
 */
package de.beldario.agricola.model.transfer

class EntityTO {
    var id = ""
    var entity = ""
    var revision: Long = 0
    var partition: String? = null
    var attributes: List<AttributeTO> = ArrayList()
    var relations: List<RelationTO> = ArrayList()
    var region: String = ""
    var deleted: Boolean = false
    override fun toString(): String {
        return "EntityTO(id='$id', entity='$entity', revision=$revision, partition=$partition, " +
                "attributes=$attributes, relations=$relations, deleted=$deleted)"
    }
}
