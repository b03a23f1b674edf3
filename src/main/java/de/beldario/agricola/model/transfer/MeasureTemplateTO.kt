/*
 * Transfer object for a measure template, carrying its resources and agent notes; Jackson skips
 * unknown JSON fields when reading it.
 */
package de.beldario.agricola.model.transfer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MeasureTemplateTO(id: String, val entity: String, val revision: Long, attributes: List<AttributeTO>, val resources: Collection<ResourceTO>, var agentNotes: Collection<AgentNoteTO> = emptyList()) : CommonEntityTO(id, attributes) {
    var deleted: Boolean = false
}
