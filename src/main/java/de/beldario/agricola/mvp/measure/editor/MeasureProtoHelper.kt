/*
 * Turns a stored Measure into an editor proto and derives a proto's status from its steps. create
 * copies the scalar fields and converts each step, with its resources, and each agent note through
 * the private builders. It then clears the changed flag raised by the setters and records the
 * stored revision. updateState runs separately on an existing proto. It sets the status from the
 * steps' completed flags, which marks the proto as changed.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.model.AgentNote
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.domain.Agent
import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.model.domain.MeasureStep
import de.beldario.agricola.model.domain.Resource
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper
import de.beldario.agricola.service.EntityInsertHelper
import java.util.stream.Collectors

object MeasureProtoHelper {
    /**
     * One UnitTypeHelper is shared by all conversions to look up default unit names.
     */
    private val unitTypeHelper = UnitTypeHelper()

    fun create(measure: Measure) : MeasureProto {
        var result = MeasureProto()
        result.uid = measure.uid
        result.name = measure.name
        result.measureType = measure.type
        result.measureSubType = measure.subtype
        result.start = measure.start
        result.end = measure.end
        result.status = measure.status
        result.comment = measure.comment

        measure.measureSteps.stream()
                .map { createMeasureStepProto(it)}
                .collect(Collectors.toList())
                .let { result.measureSteps = ArrayList(it) }

        result.agentNotes = measure.agentNotes.stream()
                .map { createAgentNoteProto(it)}.collect(Collectors.toList())

        // The setters above raise isChanged. Clearing it after every assignment makes a freshly
        // loaded proto count as unchanged, so this line must stay after them.
        result.isChanged = false
        result.revision = EntityInsertHelper.fetchRevisionRaw(measure)
        return result
    }

    /**
     * If all steps are completed, the status is FINISHED, and an empty step list also gives
     * FINISHED because 0 equals 0. If no steps are completed, the status is GENERATED unless it is
     * already IN_PROGRESS. In every other case it is IN_PROGRESS. For example, 1 of 3 steps
     * completed gives IN_PROGRESS, and unchecking all steps of an IN_PROGRESS measure keeps it
     * IN_PROGRESS.
     */
    fun updateState(measureProto: MeasureProto) {
        val completedStepCount = measureProto.measureSteps.filter { c -> c.completed }.size
        val openStepCount = measureProto.measureSteps.filter { c -> !c.completed }.size

        // The derived status is written back to the proto
        val newStatus = if (completedStepCount == measureProto.measureSteps.size) {
            Globals.Ceres.MeasureStatusCode.FINISHED
        } else if (openStepCount == measureProto.measureSteps.size && measureProto.status != Globals.Ceres.MeasureStatusCode.IN_PROGRESS) {
            Globals.Ceres.MeasureStatusCode.GENERATED
        } else {
            Globals.Ceres.MeasureStatusCode.IN_PROGRESS
        }
        measureProto.status = newStatus
    }

    private fun createMeasureStepProto(measureStep: MeasureStep): MeasureStepProto {
        var result = MeasureStepProto()
        result.uid = measureStep.uid
        result.start = measureStep.start
        result.end = measureStep.end
        result.cultivation = measureStep.cultivation
        result.resources = measureStep.resources.stream()
                .map{ x -> createResourceProto(x)}.filter{it != null}.collect(Collectors.toList())
        result.completed = measureStep.completed
        // Clears the changed flag after all of the step's fields have been copied.
        result.isChanged = false
        return result
    }

    /**
     * The proto amount is taken from the per-hectare amount. Without a utility, no standard unit
     * is looked up, and the method returns right after copying the unit type.
     */
    private fun createResourceProto(resource: Resource): ResourceProto {
        var result = ResourceProto()

        result.uid = resource.uid
        result.amount = resource.amountPerHectare
        result.inputUnit = resource.inputUnit

        result.utility = resource.utility
        if(result.utility == null) {
            result.unitType = resource.unitType
            return result
        }

        // The standard unit is resolved from the runtime class of the utility.
        result.standardUnit = unitTypeHelper.getDefaultUnitName(result.utility!!.javaClass)
        result.unitType = resource.unitType
        result.isChanged = false
        return result
    }

    /**
     * The agent is looked up by uid only when the note has a utilityId. Otherwise it stays unset.
     */
    private fun createAgentNoteProto(agentNote: AgentNote): AgentNoteProto {
        var result = AgentNoteProto()
        result.uid = agentNote.uid

        if (agentNote.utilityId != null) {
            result.agent = EntityHelper.byUID(Agent::class.java, agentNote.utilityId)
        }
        result.note = agentNote.note
        result.isChanged = false

        return result
    }
}
