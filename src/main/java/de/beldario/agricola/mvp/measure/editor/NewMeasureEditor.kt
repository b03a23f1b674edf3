/*
 * Editor for a measure that does not exist yet. It seeds a fresh proto, always reports itself as
 * changed and allows automatic state updates. apply creates a measure instance for the chosen type
 * and saves it. It then creates, saves and attaches each step with its resources, and each agent
 * note, all under the account partition. If no instance can be created for the type, nothing is
 * saved and only an error is logged.
 */
package de.beldario.agricola.mvp.measure.editor

import android.util.Log
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.AgentNote
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.model.domain.MeasureStep
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper
import de.beldario.agricola.model.domain.Resource
import de.beldario.agricola.util.Helper

class NewMeasureEditor : MeasureEditor() {

    /**
     * The account id is read once, when the editor is constructed, and is used as the partition
     * for every entity created by apply.
     */
    private val PARTITION = AgricolaApplication.instance.properties.accountId

    /**
     * Start is the current time without seconds, and end is derived from it through
     * Helper.addHours with 4.
     */
    override fun createMeasureProto(): MeasureProto {
        val proto = MeasureProto()
        proto.uid = Helper.createUId()
        proto.start = Helper.formatUDmNowNoSeconds()
        proto.end = Helper.addHours( proto.start, 4 )
        proto.status = Globals.Ceres.MeasureStatusCode.GENERATED
        proto.comment = ""
        return proto
    }

    override fun allowAutoStateUpdate() = true

    /**
     * Always true, so a new measure counts as changed even when the user has edited nothing.
     */
    override fun isChanged() = true

    /**
     * After the base class stores the start, the measure name is updated through
     * updateMeasureName.
     */
    override fun setStart(start: String) {
        super.setStart(start)
        this.updateMeasureName()
    }


    override fun apply() {
        val proto = measureProto
        val newMeasure = MeasureSubTypeHelper.createInstance(measureType)?.also { m ->
            m.uid = proto.uid
            m.partition = PARTITION
            m.type = measureType
            m.subtype = measureSubType
            m.name = proto.name
            m.status = Globals.Ceres.MeasureStatusCode.GENERATED
            m.comment = ""
            m.start = start
            m.end = end
            m.comment = comment
            m.status = status
            m.isChanged = true
            // The measure is saved before its steps and notes are created and assigned to it.
            m.save()

            proto.measureSteps.forEach() { applyMeasureStep(it, m) }
            proto.agentNotes.forEach() { applyAgentNote(it, m) }
        }

        if (newMeasure == null) {
            Log.e("OSS", "Tried to create measure without type")
        }
    }

    /**
     * utilityId is the chosen agent's uid, or null when no agent is set. The note is saved before
     * it is assigned to the measure.
     */
    private fun applyAgentNote(agentNoteProto: AgentNoteProto, newMeasure: Measure) {
        val agentNote = AgentNote()
        agentNote.uid = agentNoteProto.uid
        agentNote.partition = PARTITION
        agentNote.utilityId = agentNoteProto.agent?.uid
        agentNote.note = agentNoteProto.note
        agentNote.save()
        newMeasure.assignAgentNote(agentNote)
    }

    /**
     * The step is saved, assigned to the measure, and saved again once its cultivation is set.
     * When the step has an area, the area copied from the proto is replaced by the cultivation's
     * area. Resources are created last, so they see the final area.
     */
    private fun applyMeasureStep(measureStepProto: MeasureStepProto, newMeasure: Measure) {
        val newMeasureStep = MeasureStep(measureStepProto.uid).also {
            it.partition = PARTITION
            if(measureStepProto.hasArea()) {
                it.name = measureStepProto.cultivation.name
            }
            it.start = measureStepProto.start
            it.end = measureStepProto.end
            it.completed = measureStepProto.completed
            it.area = measureStepProto.area
            it.save()
        }
        newMeasure.assignMeasureStep(newMeasureStep)
        if (measureStepProto.hasArea()) {
            newMeasureStep.cultivation = measureStepProto.cultivation
            newMeasureStep.area = newMeasureStep.cultivation?.area
        }
        newMeasureStep.save()

        measureStepProto.resources.forEach { applyResource(it, newMeasureStep) }
    }

    private fun applyResource(resourceProto: ResourceProto, measureStep: MeasureStep) {
        val newResource = Resource( resourceProto.uid ).also {
            it.partition = PARTITION
            it.amountPerHectare = resourceProto.amount
            // The total amount is the per-hectare amount times the step area, and 0.0 when the
            // area is null. For example, 2.5 per hectare over 4.0 hectares gives 10.0.
            it.amount = resourceProto.amount * (measureStep.area ?: 0.0)
            it.standardUnit = resourceProto.standardUnit
            it.unitType = resourceProto.unitType
            it.inputUnit = resourceProto.inputUnit
            it.save()
            it.utility = resourceProto.utility
        }
        measureStep.addResource(newResource)
    }

}
