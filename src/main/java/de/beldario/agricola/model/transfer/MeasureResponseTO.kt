/*
 * Same fields as CeresResponseTO: inserted and updated entities, the highest partition revision
 * and the repository revision, starting at empty lists and 0.
 */
package de.beldario.agricola.model.transfer

class MeasureResponseTO {
    var inserts: List<EntityTO> = arrayListOf()
    var updates: List<EntityTO> = arrayListOf()
    var maxPartitionRevision: Long = 0
    var repositoryRevision: Long = 0
    override fun toString(): String {
        return "CeresResponseTO(inserts=$inserts, updates=$updates, " +
                "maxPartitionRevision=$maxPartitionRevision, " +
                "repositoryRevision=$repositoryRevision)"
    }
}
