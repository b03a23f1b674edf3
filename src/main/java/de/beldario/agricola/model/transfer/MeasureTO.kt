/*
 * Transfer object for a measure, carrying its entity, revision, steps, trackings and agent notes.
 */
package de.beldario.agricola.model.transfer

class MeasureTO(id: String, var entity: String, val revision: Long, attributes: List<AttributeTO>, val steps: Collection<MeasureStepTO>, val trackings: Collection<EntityTO> = emptyList(), var agentNotes: Collection<AgentNoteTO> = emptyList()) : CommonEntityTO(id, attributes)
