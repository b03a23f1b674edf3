/*
 * Write response with the new repository revision, per-entity revision pairs and upgraded
 * entities. toString leaves out the upgrades.
 */
package de.beldario.agricola.model.transfer

class CeresWriteResponseTO {
    var repositoryRevision: Long = 0
    var entityRevisions: List<UuidRevisionPairTO> = arrayListOf()
    var upgrades: List<EntityTO> = arrayListOf()
    override fun toString(): String {
        return "CeresWriteResponseTO(repositoryRevision=$repositoryRevision, " +
                "entityRevisions=$entityRevisions)"
    }
}
