/*
 * Agent note: a common entity plus an agent; unknown JSON properties are ignored.
 */
package de.beldario.agricola.model.transfer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class AgentNoteTO(id: String, val agent: String, attributes: List<AttributeTO>) : CommonEntityTO(id, attributes)
