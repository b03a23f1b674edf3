/*
 * Base editor for a single measure that a subclass supplies through createMeasureProto, keeping
 * the measure's steps (one per cultivation), each step's resources (one per utility), agent notes
 * and planning data consistent with one another. init must run first, because measureProto is
 * lateinit and every other call reads it. Adding or removing a utility updates the data container,
 * the agent notes and the resources of every step. Changing start or end splits the interval
 * across steps by area and recomputes resources measured in hours. Observers hear only about name
 * changes.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.model.AppLog
import de.beldario.agricola.model.domain.Agent
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.model.domain.Material
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper
import de.beldario.agricola.model.domain.Utility
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper
import de.beldario.agricola.util.DateUtil
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.MeasureHelper
import de.beldario.agricola.util.Privilege
import de.beldario.agricola.util.QueryHelper

import org.apache.commons.lang.StringUtils

abstract class MeasureEditor : IMeasureEditor {
    /**
     * Elements are nullable; notifyEditorChanged skips null entries, and registering the same
     * observer twice has no effect because this is a set.
     */
    private val observers: MutableSet<IMeasureEditorObserver?> = mutableSetOf()
    private val unitTypeHelper = UnitTypeHelper()
    private val measureEditorDataContainer = MeasureEditorDataContainer()
    /**
     * Stored by setMeasureSubType and read by updateMeasureName; while it is null the name is
     * never rebuilt.
     */
    private var subTypeInfo: MeasureSubTypeHelper.MeasureSubTypeInfo? = null
    /**
     * When non-null, replaces the subtype label as the leading part of the generated measure name.
     */
    private var _fixedName: String? = null
    abstract fun createMeasureProto(): MeasureProto
    lateinit var measureProto: MeasureProto
        private set
    /**
     * Becomes true only at the end of init, after agent notes exist.
     */
    var initialized = false

    override fun init() {
        // The proto must exist before the container is initialised from it and before missing
        // agent notes are added from the container's utilities.
        measureProto = createMeasureProto()
        measureEditorDataContainer.init(measureProto)
        addMissingAgentNotes()
        // In read-only mode every agent note is marked unchanged, including notes just created by
        // addMissingAgentNotes.
        if(Privilege.isReadOnly()){
            for (agentNote in measureProto.agentNotes) {
                agentNote.isChanged = false
            }
        }
        initialized = true
    }

    override fun setFixedName(name: String?) {
        this._fixedName = name
    }

    override fun resetFixedName() {
        this._fixedName = null
    }

    /**
     * Lets callers test the lateinit property first, since reading it before init throws
     * UninitializedPropertyAccessException.
     */
    fun measureProtoInitialized(): Boolean {
        return this::measureProto.isInitialized
    }

    override fun getMeasure(): MeasureProto = measureProto

    override fun register(observer: IMeasureEditorObserver) {
        observers += observer
    }

    private fun notifyEditorChanged() {
        observers.forEach { it?.editorChanged() }
    }

    /**
     * A measure is valid only with a positive subtype and at least one measure step, that is, at
     * least one cultivation.
     */
    override fun isValid(): Boolean = measureProto.measureSubType > 0 && measureProto.measureSteps.isNotEmpty()

    override fun getUid(): String = measureProto.uid

    /**
     * Resolves the measure type to utility subtype ids through a query, then maps those ids to
     * utility classes.
     */
    override fun retrieveValidUtilitytypes(): Collection<Class<out Utility>> {
        val utilitySubTypes = QueryHelper.getUtilitySubTypesForMeasureTypeID(getMeasureType())
        return MeasureHelper.getUtilityForSubtypeId(utilitySubTypes)
    }

    /**
     * Returns a new list, so callers cannot change the container's list through it.
     */
    override fun getUtilities(): List<Utility> = ArrayList(measureEditorDataContainer.utilities)

    /**
     * The container is updated first, then agents get a note, then every existing step gets a
     * resource for the utility.
     */
    override fun addUtility(value: Utility) {
        measureEditorDataContainer.addUtility(value)
        if (value is Agent) {
            addAgentNote(value)
        }
        addToMeasureSteps(value)
        AppLog.log("Added " + "utility " + value.name + " ID: " + value.uid)
    }

    /**
     * Ensures each agent utility loaded into the container has a note.
     */
    private fun addMissingAgentNotes() {
        // utility type 5 denotes an agent
        utilities.filter { it.type != null && it.type == 5 }.forEach { addMissingAgentNote(it) }
    }

    private fun addMissingAgentNote(agent: Utility) {
        // Matches notes by agent uid; notes with a null agent never match.
        val found = measure.agentNotes.any { it.agent?.uid == agent.uid }
        if (!found) {
            addAgentNote(agent)
        }
    }

    private fun addAgentNote(value: Utility) {
        // Assigns a new list containing the added note instead of changing the existing one.
        measure.agentNotes = measure.agentNotes.plus(AgentNoteProto().apply {
            note = ""
            agent = value
        })
    }

    private fun removeAgentNote(value: Utility) {
        // Compares agents with equals, whereas addMissingAgentNote compares uids.
        measure.agentNotes = measure.agentNotes.filterNot { it.agent == value }.toMutableList()
    }

    private fun addToMeasureSteps(value: Utility) {
        measureSteps.forEach { addUtilityToMeasureStep(it, value) }
    }

    /**
     * Passing null for unit type and standard unit makes the full overload fall back to the
     * utility class defaults.
     */
    private fun addUtilityToMeasureStep(measureStepProto: MeasureStepProto, utility: Utility) = addUtilityToMeasureStep(measureStepProto, utility, null, null)
    private fun addUtilityToMeasureStep(
        measureStepProto: MeasureStepProto,
        utility: Utility,
        unitType: Int?,
        standardUnit: String?
    ) {
        val resourceProto = ResourceProto().apply {
            this.utility = utility
            // Planning entry for this utility, or null if none exists; it supplies the input unit
            // and the amount.
            val entry = measureEditorDataContainer.planningData[utility]
            this.standardUnit = standardUnit ?: unitTypeHelper.getDefaultUnitName(utility.javaClass)
            this.unitType = unitType ?: unitTypeHelper.getDefaultUnitType(utility.javaClass)
            // Without a planning entry, the input unit is the default input unit of the class's
            // default unit type, even when a unitType argument was passed.
            val planningUnitType = entry?.inputUnit ?: unitTypeHelper.getDefaultInputUnitId(unitTypeHelper.getDefaultUnitType(utility.javaClass), utility.javaClass)
            inputUnit = planningUnitType
            // Amounts are per area unit and apply only to steps with an area. A time resource gets
            // duration/1000/area: for example, 7,200,000 gives 7200, and over area 4 that gives
            // 1800. Other resources take the planned amount or 0.0.
            if (measureStepProto.hasArea()) {
                if (isTimeResource(this)) {
                    amount = measureStepProto.getDuration() / 1000.0 / measureStepProto.getArea()
                } else {
                    amount = entry?.amount ?: 0.0
                }
            } else {
                amount = 0.0
            }
            isChanged = true
        }

        // The resource is appended, so a step can hold two resources for the same utility if this
        // runs twice for it.
        measureStepProto.resources.add(resourceProto)
        measureStepProto.isChanged = true
    }

    private fun isTimeResource(resource: ResourceProto): Boolean {
        // A resource counts as time-based when its standard unit is "h", compared without regard
        // to case.
        return StringUtils.equalsIgnoreCase("h", resource.standardUnit)
    }

    /**
     * Reverses addUtility: removes the utility from the container, its agent note and its resource
     * in every step.
     */
    override fun removeUtility(utility: Utility) {
        measureEditorDataContainer.removeUtility(utility)
        removeAgentNote(utility)
        measureSteps.forEach { removeUtilityFromMeasureStep(it, utility) }
        AppLog.log("Removed " + "utility " + utility.name + " ID: " + utility.uid)
    }

    private fun removeUtilityFromMeasureStep(measureStepProto: MeasureStepProto, utility: Utility) {
        // Only the first resource with a matching uid is removed; the !! throws if any resource
        // examined has a null utility.
        measureStepProto.resources.firstOrNull { it.utility!!.uid == utility.uid }?.let {
            measureStepProto.resources.remove(it)
            measureStepProto.isChanged = true
        }
    }

    override fun getMeasureSubType(): Int = measureProto.measureSubType

    /**
     * The order matters: removeUtilities reads getMeasureType, so measureType must be set before
     * it runs. The name is rebuilt from the new label and the current start.
     */
    override fun setMeasureSubType(subTypeInfo: MeasureSubTypeHelper.MeasureSubTypeInfo) {
        val subType = subTypeInfo.subType
        this.subTypeInfo = subTypeInfo
        updateMeasureName()
        measureProto.measureSubType = subType
        // The top-level type is derived from the subtype id.
        measureProto.measureType = MeasureSubTypeHelper.getTypeId(subType)
        measureProto.isChanged = true
        AppLog.log("Set measure subType to $subType")
        removeUtilities()
    }

    /**
     * Iterates over a copy because removeUtility changes the container's utility list during the
     * loop.
     */
    private fun removeUtilities() {
        val validUtilityTypes = retrieveValidUtilitytypes()
        measureEditorDataContainer.utilities.toList().filterNot { isValidUtility(it, validUtilityTypes) }.forEach {
            removeUtility(it)
        }
    }

    private fun isValidUtility(utility: Utility, validUtilityTypes: Collection<Class<out Utility>>): Boolean {
        // Requires an exact class match, so a subclass of an allowed class is not accepted.
        return validUtilityTypes.contains(utility.javaClass)
    }

    /**
     * Builds the name as the fixed name, or else the label, followed by the formatted start date.
     * It does nothing without subtype info or a label, and it is the only place observers are
     * notified.
     */
    fun updateMeasureName() {
        subTypeInfo?.run {
            label?.let {
                measureProto.name = "${_fixedName ?: label} ${Helper.formatDate(measureProto.start)}"
                notifyEditorChanged()
            }
        }
    }


    /**
     * Steps without an area are left out, so the result can be shorter than the step list.
     */
    override fun getCultivations(): Collection<Cultivation> = measureProto.measureSteps.filter { it.hasArea() }.map { it.cultivation }.toList()

    /**
     * The first existing step serves as a template, so the new step's resources reuse that step's
     * unit type and standard unit for each utility.
     */
    override fun addCultivation(cultivation: Cultivation, updateTime: Boolean) {
        val msTemplate = if (measureSteps.isNotEmpty()) {
            measureSteps[0]
        } else {
            null
        }
        MeasureStepProto().let {
            it.cultivation = cultivation
            it.isChanged = true
            measureProto.measureSteps.add(it)
            utilities.forEach { utility ->
                if (msTemplate != null) {
                    // Utilities missing from the template step fall back to the class defaults.
                    val findResourceProto = msTemplate.resources.firstOrNull { resourceProto ->  resourceProto.utility?.uid == utility.uid }
                    if (findResourceProto == null) {
                        addUtilityToMeasureStep(it, utility)
                    } else {
                        this.addUtilityToMeasureStep(it, utility, findResourceProto.unitType, findResourceProto.standardUnit)
                    }
                } else {
                    addUtilityToMeasureStep(it, utility)
                }
            }
            // Callers that add several cultivations can pass false and recompute the intervals
            // once at the end.
            if (updateTime) {
                updateMeasureStepsInterval()
            }
            measureProto.isChanged = true
            AppLog.log("Added cultivation " + cultivation.name + ", ID: " + cultivation.uid)
        }
    }

    override fun removeCultivation(cultivation: Cultivation, updateTime: Boolean) {
        // Removes only the first step for that cultivation uid; the log line is written even when
        // no step matched.
        measureSteps.firstOrNull { it.cultivation?.uid == cultivation.uid }?.let { measureStepProto: MeasureStepProto ->
            measureSteps.remove(measureStepProto)
            measureProto.isChanged = true
            if (updateTime) {
                updateMeasureStepsInterval()
            }

        }
        AppLog.log("Removed cultivation " + cultivation.name + ", ID: " + cultivation.uid)
    }

    override fun getStart(): String? = measureProto.start

    /**
     * Changing the start re-splits the step intervals immediately, and setEnd does the same.
     */
    override fun setStart(start: String) {
        measureProto.start = start
        measureProto.isChanged = true
        updateMeasureStepsInterval()
        AppLog.log("Set measure start $start")
    }

    /**
     * Passes the areas of steps that have an area, in list order, to DateUtil, which returns one
     * interval per step. If the counts differ, no step is changed.
     */
    override fun updateMeasureStepsInterval() {
        val measureSteps = measureSteps.filter { it.hasArea() }
        val areas = measureSteps.map{ it.cultivation.area }
        val intervals = DateUtil.getDateIntervals(start, end, areas)
        if (intervals.size == measureSteps.size) {
            intervals.forEachIndexed { index, dateInterval ->
                measureSteps[index].apply {
                    start = dateInterval.start
                    end = dateInterval.end
                    isChanged = true
                    // A new interval changes the duration, so the per-area hour amounts are
                    // recalculated.
                    updateTimeResources(this, getDurationSeconds(this))
                }
            }
        }
    }

    /**
     * Divides getDuration by 1000 to get seconds.
     */
    private fun getDurationSeconds(measureStep: MeasureStepProto): Double {
        return measureStep.getDuration() / 1000.0
    }

    private fun updateTimeResources(measureStep: MeasureStepProto, seconds: Double) {
        // Only time resources change; each gets seconds divided by the step area, the same formula
        // addUtilityToMeasureStep uses.
        measureStep.resources.filter { isTimeResource(it) }.forEach { updateAmount(it, seconds / measureStep.getArea()) }
    }

    private fun updateAmount(resourceProto: ResourceProto?, seconds: Double) {
        resourceProto?.amount = seconds
        // Every time resource is given this fixed input unit id.
        resourceProto?.inputUnit = "5d622011-845e-4c49-8a84-02c72c143639"
    }

    override fun getEnd(): String? = measureProto.end

    override fun setEnd(end: String) {
        measureProto.end = end
        measureProto.isChanged = true
        updateMeasureStepsInterval()
        AppLog.log("Set measure end $end")
    }

    override fun getMeasureSteps(): MutableList<MeasureStepProto> = measureProto.measureSteps

    override fun getMeasureType(): Int = measureProto.measureType

    override fun getMaterials(): List<Utility> = utilities.filterIsInstance<Material>()

    /**
     * Returns 0.0, not null, when the utility has no planning entry.
     */
    override fun getPlannedAmountFor(utility: Utility): Double? = measureEditorDataContainer.planningData[utility]?.amount ?: 0.0

    override fun getName(): String = measureProto.name

    override fun setPlanningAmountForUtility(utility: Utility, amount: Double?) {
        // A null amount throws here, before any step is updated.
        measureEditorDataContainer.updatePlanningAmount(utility, amount!!)
        updateWithPlanningData(utility)
        AppLog.log("Set planning amount for utility " + utility.name + ", " + utility.uid + "   amount: " + amount)
    }

    /**
     * Changes only the planning entry; updateAllResourcesUnitForCurrentUtility changes the
     * matching step resources.
     */
    override fun updatePlanningEntryUnitByResourceUnit(utility: Utility, unitType: Int) {
        measureEditorDataContainer.getPlanningEntry(utility).unitType = unitType
    }

    override fun updateAllResourcesUnitForCurrentUtility(utility: Utility, unitType: Int) {
        measureSteps.forEach { updateAllResourcesUnitForCurrentUtility(it, utility, unitType) }
    }

    private fun updateAllResourcesUnitForCurrentUtility(measureStepProto: MeasureStepProto, utility: Utility, unitType: Int) {
        // The !! throws if any resource in the step has a null utility.
        measureStepProto.resources.filter { it.utility!!.uid == utility.uid }.forEach {
            it.unitType = unitType
            it.markChanged()
        }
    }

    override fun updatePlanningAmountFromResources(utility: Utility?) {
        // Without an entry for this utility it returns at once; otherwise the whole proto's
        // planning data is recalculated, not just this utility's.
        measureEditorDataContainer.getPlanningEntry(utility) ?: return
        measureEditorDataContainer.calculatePlanningData(measureProto)
    }

    override fun setPlanningUnit(utility: Utility, inputUnit: String) {
        measureEditorDataContainer.updatePlanningUnit(utility, inputUnit)
        updateWithPlanningData(utility)
        // The !! throws for an unknown input unit, but only after the container and resources have
        // already been updated.
        val unitFactor = unitTypeHelper.getUnitFactorObj(inputUnit)
        val unit = unitFactor!!.unit
        AppLog.log("Set planning unit for utility " + utility.name + ", " + utility.uid + "   unitType: " + unit)
    }

    private fun updateWithPlanningData(utility: Utility) {
        measureSteps.forEach { updateWithPlanningData(it, utility) }
    }

    private fun updateWithPlanningData(measureStepProto: MeasureStepProto, utility: Utility) {
        measureStepProto.resources.filter { it.utility!!.uid == utility.uid }.forEach {
            updateResourceWithPlanningData(it, utility, measureStepProto)
        }
    }

    /**
     * A planning entry also overrides the resource's unit type, standard unit name and input unit;
     * with no entry the amount becomes 0.0.
     */
    private fun updateResourceWithPlanningData(resourceProto: ResourceProto, utility: Utility, measureStepProto: MeasureStepProto) {
        val planningEntry = measureEditorDataContainer.getPlanningEntry(utility)
        val amount: Double
        if (planningEntry != null) {
            amount = planningEntry.amount
            resourceProto.unitType = planningEntry.unitType
            resourceProto.standardUnit = unitTypeHelper.getUnitName(resourceProto.unitType)
            resourceProto.inputUnit = planningEntry.inputUnit
        } else {
            amount = 0.0
        }
        // only change the amount if the measure step has an area
        if (measureStepProto.hasArea()) {
            resourceProto.amount = amount
        }
        // The resource is marked changed even when a step without area kept its amount.
        resourceProto.isChanged = true
    }

    override fun getComment(): String? = measureProto.comment

    /**
     * Unlike setStart and setEnd, this does not set measureProto.isChanged.
     */
    override fun setComment(comment: String?) {
        measureProto.comment = comment
    }

    override fun getDateDisplaystring(): String = measureProto.getDateDisplaystring()

    override fun getMeasureTypeName(): String = measureProto.getMeasureTypeName()

    override fun getCulivationsDisplaystring(): String = measureProto.getCulivationsDisplaystring()

    override fun getPlanningEntry(utility: Utility?): PlanningEntry? = measureEditorDataContainer.getPlanningEntry(utility)

    override fun getStatus(): Int = measureProto.status

    override fun setStatus(status: Int) {
        measureProto.status = status
    }

    /**
     * Always false for this base class.
     */
    override fun allowAutoStateUpdate(): Boolean = false
}
