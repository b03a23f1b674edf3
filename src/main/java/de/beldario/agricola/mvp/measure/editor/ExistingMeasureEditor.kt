/*
 * Bridges a stored Measure and the editable MeasureProto that the editor works on.
 * createMeasureProto cleans and repairs the stored steps, builds the proto and keeps a frozen copy
 * of it. apply later compares the edited proto with that frozen copy by uid: it deletes steps,
 * agent notes and resources that are gone, then writes back the ones that are changed or new.
 * Change tracking rests on isChanged flags on the measure, the proto and each child proto, and
 * isChanged decides whether apply writes anything. createMeasureProto must run before apply,
 * because apply reads measureProtoFreeze through checkNotNull.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.AgentNote
import de.beldario.agricola.model.EntityFactory
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.model.domain.MeasureStep
import de.beldario.agricola.model.domain.Resource
import de.beldario.agricola.util.Privilege
import de.beldario.agricola.util.QueryHelper

open class ExistingMeasureEditor(private var measure: Measure) : MeasureEditor() {

    /**
     * Snapshot of the proto taken right after it is built; apply compares the edited proto against
     * it to find removed children and to choose between update and insert.
     */
    private var measureProtoFreeze: MeasureProto? = null
    /**
     * Account id, filled on first use by getPartition and reused afterwards.
     */
    private var partition: String? = null

    /**
     * The proto is marked changed when the measure's runtime class is exactly Measure rather than
     * a subclass, or when repair dropped resources, so isChanged reports that a save is due before
     * the user edits anything.
     */
    override fun createMeasureProto(): MeasureProto {
        QueryHelper.deleteWorldMeasureSteps()
        val measureProto = MeasureProtoHelper.create(cleanup(measure))
        if (measure::class.java == Measure::class.java || repairMeasure(measureProto)) {
            measureProto.markChanged()
        }
        // The snapshot is taken after repair, so it already lacks the resources that repair
        // dropped.
        measureProtoFreeze = measureProto.freeze()
        return measureProto
    }

    /**
     * Returns true when at least one resource was dropped from any step. Each dropped resource
     * appends one line to the proto comment, so two dropped resources yield two lines.
     */
    private fun repairMeasure(measureProto: MeasureProto): Boolean {

        val deletedResourcesLoggedOnlyAndRemovedFromAllMeasureSteps =
            measureProto.measureSteps
                .map { repairMeasureStep(it) }
                .flatten()

        // map is used for its side effect on measureProto.comment; the list it returns serves only
        // the emptiness test.
        val auditLog = deletedResourcesLoggedOnlyAndRemovedFromAllMeasureSteps.map { createComment(it, measureProto) }

        return auditLog.isNotEmpty()
    }

    private fun createComment(resource: ResourceProto, measureProto: MeasureProto): ResourceProto {
        // A null comment is treated as empty before the line is appended, and each line ends with
        // a newline.
        measureProto.comment = (measureProto.comment ?: "") + "Auto-repair: removed resource ${resource.uid} @ ${measureProto.revision}\n"
        return resource
    }

    /**
     * Keeps only resources that have a utility. When nothing is dropped the step's changed flag is
     * cleared; when something is dropped the flag is left as it was.
     */
    private fun repairMeasureStep(measureStep: MeasureStepProto): List<ResourceProto> {
        val repairedResources = measureStep.resources.filter { r -> r.utility != null }
        val deletedResources = measureStep.resources.filter { r -> r.utility == null }
        measureStep.resources = repairedResources
        if (deletedResources.isEmpty())
            measureStep.isChanged = false
        return deletedResources
    }


    /**
     * Every step with isIgnoreUdm set is reset and saved at once, before the proto is built from
     * the measure.
     */
    private fun cleanup(measure: Measure): Measure{
        val measureSteps = measure.measureSteps
        for (measureStep in measureSteps.filter { it.isIgnoreUdm }) {
            measureStep.isIgnoreUdm = false
            measureStep.save()
        }

        return measure
    }

    private fun deleteMeasureStep(measureStepId: String?, measure: Measure) {
        deleteMeasureStep(measure, QueryHelper.byUID(MeasureStep::class.java, measureStepId))
    }

    /**
     * Soft-deletes the note (flagged deleted and changed, then saved), detaches it from the
     * measure, and only then calls delete on the entity. A uid with no match is ignored.
     */
    private fun deleteAgentNote(agentNoteId: String?, measure: Measure) {
        val agentNote = QueryHelper.byUID(AgentNote::class.java, agentNoteId)
        if(agentNote != null){
            agentNote.isDeleted = true
            agentNote.isChanged = true
            agentNote.save()
            measure.unAssignAgentNote(agentNote)
            agentNote.delete()
        }
    }

    /**
     * Marks the step deleted and changed, saves it, detaches it from the measure, then
     * soft-deletes each of its resources through deleteResource. A null step does nothing.
     */
    private fun deleteMeasureStep(measure: Measure, measureStep: MeasureStep?) {
        if (measureStep != null) {
            measureStep.isDeleted = true
            measureStep.isChanged = true
            measureStep.save()
            measure.unAssignMeasureStep(measureStep)
            measureStep.resources.map {
                deleteResource(it.uid, measureStep)
            }
        }
    }

    override fun isChanged(): Boolean {
        return measureChanged()
    }

    /**
     * Nothing is written unless isChanged is true.
     */
    override fun apply() {
        if (isChanged()) {
            // The measure reference is replaced by whatever EntityFactory returns for it and the
            // proto; all later writes go to that object.
            measure = EntityFactory.deferConcreteMeasure(measure, measureProto)
            // in order to delete removed measureSteps
            val frozenMeasureStepIds =
                checkNotNull(measureProtoFreeze).measureSteps.map { it.uid }
            val newMeasureStepIds =
                measureProto.measureSteps.map { it.uid }
            // Removed ids are the snapshot ids minus the current ids: snapshot [a, b, c] and
            // current [a, c] give [b]. Deletions run before the remaining steps are applied.
            val removedMeasureStepIds = ArrayList(frozenMeasureStepIds)
            removedMeasureStepIds.removeAll(newMeasureStepIds)
            deleteMeasureSteps(removedMeasureStepIds)
            measureProto.measureSteps.forEach { applyMeasureStep(it) }

            // in order to delete removed agentNotes
            val removedAgentNoteIds = ArrayList<String>(checkNotNull(measureProtoFreeze).agentNotes.map { it.uid })
            removedAgentNoteIds.removeAll(measureProto.agentNotes.map { it.uid })
            deleteAgentNotes(removedAgentNoteIds)
            measureProto.agentNotes.forEach { applyAgentNote(it) }
            // Scalar fields are copied only when the proto itself is flagged changed, but the
            // measure is flagged and saved whenever isChanged held.
            if (measureProto.isChanged) {
                measure.type = measureProto.measureType
                measure.subtype = measureProto.measureSubType
                measure.name = measureProto.name
                measure.start = measureProto.start
                measure.end = measureProto.end
                measure.status = measureProto.status
                measure.comment = measureProto.comment
            }
            measure.isChanged = true
            measure.save()
        }
    }

    /**
     * A note that is in the snapshot and still stored is updated only when its proto is changed. A
     * note missing from the snapshot, or in the snapshot but not found by uid, is created with the
     * proto's uid and assigned to the measure.
     */
    private fun applyAgentNote(agentNoteProto: AgentNoteProto) {
        val sourceAgentNote = checkNotNull(measureProtoFreeze).agentNotes.firstOrNull() { it.uid == agentNoteProto.uid }
        if(sourceAgentNote != null) {
            val agentNote = QueryHelper.byUID(
                AgentNote::class.java,
                sourceAgentNote.uid
            )
            if(agentNote != null){
                if(!agentNoteProto.isChanged){
                    return
                }else{
                    copyAgentNoteAttributes(agentNoteProto, agentNote)
                }
            }else{
                AgentNote().apply{
                    uid = agentNoteProto.uid
                    utilityId = agentNoteProto.agent?.uid
                    note = agentNoteProto.note
                    isChanged = true
                    save()
                    measure.assignAgentNote(this)
                }
            }
        }else{
            AgentNote().apply{
                uid = agentNoteProto.uid
                utilityId = agentNoteProto.agent?.uid
                note = agentNoteProto.note
                isChanged = true
                save()
                measure.assignAgentNote(this)
            }
        }
    }

    /**
     * Read-only privilege or an uninitialized editor always gives false. Otherwise any changed
     * flag on the measure, the proto, an agent note, a step or a step's resource gives true.
     */
    private fun measureChanged(): Boolean {
        if (Privilege.isReadOnly() || !initialized) {
            return false
        }
        if (measure.isChanged) {
            return true
        }
        if (measureProtoInitialized() && measureProto.isChanged) {
            return true
        }
        if (measureProto.agentNotes.any { it.isChanged }) {
            return true
        }
        if (measureProto.measureSteps.any { measureStepChanged(it) }) {
            return true
        }
        return false
    }

    private fun measureStepChanged(measureStepProto: MeasureStepProto): Boolean {
        if (measureStepProto.isChanged) {
            return true
        }
        return measureStepProto.resources.any { it.isChanged }
    }

    /**
     * A uid found in the snapshot means an existing step: it is loaded and, if its proto changed,
     * gets the new start and end and loses resources that are no longer listed. Any other uid
     * yields a new step built with the cached partition, the proto's cultivation and that
     * cultivation's area, then assigned to the measure.
     */
    private fun applyMeasureStep(measureStepProto: MeasureStepProto) {
        val frozenMeasureStepProto = checkNotNull(measureProtoFreeze).measureSteps.firstOrNull {
            it.uid == measureStepProto.uid
        }
        var measureStep: MeasureStep? = null
        if (frozenMeasureStepProto != null) {
            measureStep = QueryHelper.byUID(MeasureStep::class.java, frozenMeasureStepProto.uid)
            if (measureStepProto.isChanged) {
                // The !! requires that a step present in the snapshot can still be found by uid.
                copyMeasureStepAttributes(measureStepProto, measureStep!!)
                measureStep.isChanged = true
                deleteUnReferencedResources(measureStepProto, frozenMeasureStepProto)
            }
        } else {
            measureStep = MeasureStep(measureStepProto.uid)
            measureStep.partition = getPartition()
            copyMeasureStepAttributes(measureStepProto, measureStep)
            measureStep.cultivation = measureStepProto.cultivation
            measureStep.area = measureStep.cultivation?.area
            measure.assignMeasureStep(measureStep)
            measureStep.isChanged = true
        }
        // Completion is set on every step, new or old, but the step is saved only if it carries
        // the changed flag. Resources are applied afterwards against this step's area.
        measureStep?.setCompleted(measureStepProto.completed)
        if (checkNotNull(measureStep).isChanged) {
            measureStep.save()
        }
        measureStepProto.resources.forEach { applyResource(it, measureStep) }
    }

    /**
     * The stored amount is amountPerHectare times the step area, with a missing area counting as
     * 0.0: 2.5 on an area of 4.0 stores 10.0, and with no area stores 0.0. An existing resource is
     * rewritten only when its proto is changed.
     */
    private fun applyResource(resourceProto: ResourceProto, measureStep: MeasureStep) {
        var resource = QueryHelper.byUID(Resource::class.java, resourceProto.uid)
        val area = measureStep.area ?: 0.0
        if (resource != null) {
            if (!resourceProto.isChanged) {
                return
            }
            resource.amount = resourceProto.amount * area
            resource.amountPerHectare = resourceProto.amount
            resource.unitType = resourceProto.unitType
            resource.standardUnit = resourceProto.standardUnit
            resource.inputUnit = resourceProto.inputUnit
            resource.isChanged = true
            resource.save()
        } else {
            resource =
                Resource(resourceProto.uid)
            resource.partition = getPartition()
            resource.amount = resourceProto.amount * area
            resource.amountPerHectare = resourceProto.amount
            resource.inputUnit = resourceProto.inputUnit
            resource.standardUnit = resourceProto.standardUnit
            resource.unitType = resourceProto.unitType
            resource.isChanged = true
            resource.save()
            // For a new resource, utility is assigned after save, just before the resource is
            // added to the step.
            resource.utility = resourceProto.utility
            measureStep.addResource(resource)
        }
    }

    protected fun getPartition(): String {
        // account id is looked up once and cached
        if (partition == null) {
            partition = AgricolaApplication.instance.properties.accountId
        }
        // checkNotNull throws if the accountId property is null.
        return checkNotNull(partition)
    }

    /**
     * Resources that are in the snapshot step but not in the edited step are soft-deleted; the
     * result tells whether there were any.
     */
    private fun deleteUnReferencedResources(measureStepProto: MeasureStepProto, frozenMeasureStepProto: MeasureStepProto): Boolean {
        val removedResourceIds = ArrayList<String>(frozenMeasureStepProto.resources.map { it.uid })
        removedResourceIds.removeAll(measureStepProto.resources.map { it.uid })
        deleteResources(removedResourceIds, measureStepProto)
        return removedResourceIds.isNotEmpty()
    }

    /**
     * Does nothing for an unchanged proto, so a new step built from an unchanged proto keeps
     * whatever start and end the MeasureStep constructor gives it.
     */
    private fun copyMeasureStepAttributes(source: MeasureStepProto, target: MeasureStep) {
        if (!source.isChanged) {
            return
        }
        target.start = source.start
        target.end = source.end
        target.save()
    }

    private fun copyAgentNoteAttributes(source: AgentNoteProto, target: AgentNote) {
        if (!source.isChanged) {
            return
        }
        target.note = source.note
        target.isChanged = true
        target.save()
    }

    private fun deleteResources(
        deletedResourceIds: ArrayList<String>,
        measureStepProto: MeasureStepProto
    ) {
        // If no step matches the uid, the resources are still flagged deleted but are not
        // unassigned from any step.
        val measureStep: MeasureStep? = EntityHelper.byUID(MeasureStep::class.java, measureStepProto.uid)
        deletedResourceIds.forEach { deleteResource(it, measureStep) }
    }

    private fun deleteMeasureSteps(deletedMeasureStepIds: ArrayList<String>) {
        deletedMeasureStepIds.forEach { deleteMeasureStep(it, measure) }
    }

    private fun deleteAgentNotes(deletedAgentNoteIds: ArrayList<String>) {
        deletedAgentNoteIds.forEach { deleteAgentNote(it, measure) }
    }

    companion object {
        /**
         * Soft delete: the resource stays stored, is flagged deleted and changed, and is
         * unassigned from the step when one is given. An unknown uid does nothing.
         */
        private fun deleteResource(resourceId: String?, measureStep: MeasureStep?) {
            val resource = QueryHelper.byUID(Resource::class.java, resourceId)
            if (resource != null) {
                resource.isDeleted = true
                resource.isChanged = true
                resource.save()
                measureStep?.unassign(resource)
            }
        }
    }
}
