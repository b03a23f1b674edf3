/*
 * Holds an agent and its note; any assignment to either calls markChanged, even with an equal
 * value. freeze copies uid, agent and note into a fresh object.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.model.domain.Utility
import kotlin.properties.Delegates

class AgentNoteProto : ProtoObject() {
    var agent: Utility? by Delegates.observable(null) {
        _, _, _ -> markChanged()
    }
    var note: String? by Delegates.observable(null) {
        _, _, _ -> markChanged()
    }

    fun freeze(): AgentNoteProto {
        val result = AgentNoteProto()
        result.uid = uid
        result.agent = agent
        result.note = note
        return result
    }
}
