/*
 * Holds the editable state of one measure in the editor. Setters on the name, type, subtype,
 * dates, comment and status flag the object as changed, while the step list, notes and revision
 * are set without flagging it. Display helpers build the date range text, the subtype label and a
 * list of cultivation names. freeze returns a copy with frozen steps and notes.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper
import de.beldario.agricola.util.DateUtil
import org.apache.commons.lang.StringUtils
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MeasureProto : ProtoObject() {

    /**
     * The default name is a localized string read from the application context, so that context
     * must be available whenever a proto is constructed.
     */
    var name : String = AgricolaApplication.getContext().getString(R.string.neuemassnahme)
        set(value) {
            isChanged = true
            field = value
        }
    var measureType : Int = 0
        set(value) {
            markChanged()
            field = value
        }

    var measureSubType : Int = 0
        set(value) { markChanged()
            field = value }

    var start : String? = null
        set(value) { markChanged()
            field = value }

    var end : String? = null
        set(value) { markChanged()
            field = value }

    var comment: String? = ""
        set(value) { markChanged()
            field = value }

    var status: Int = 0
        set(value) { markChanged()
            field = value }

    /**
     * Replacing or mutating this list does not mark the proto as changed.
     */
    var measureSteps: ArrayList<MeasureStepProto> = ArrayList()

    var revision : Long = 0L

    var agentNotes: List<AgentNoteProto> = ArrayList()

    /**
     * Returns an empty string unless both start and end are non-empty. If start is 10:00 and end
     * is 14:00 on the same day, the result is the full start, the localized "until" word, then
     * just "14:00". Across days, both ends use the full pattern.
     */
    fun getDateDisplaystring(): String {
        // Local copies keep the empty checks and the later non-null assertions on the same values
        // of these mutable properties.
        val start = start
        val end = end
        return if (!StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
            val startTime = DateTime(DateUtil.toCalendar(start!!).get())
            val endTime = DateTime(DateUtil.toCalendar(end!!).get())
            val startDay = startTime.withTimeAtStartOfDay()
            val endDay = endTime.withTimeAtStartOfDay()
            val locale = AgricolaApplication.getContext().resources.configuration.locale
            val lng = locale.language
            // Languages starting with "en" get a month-first pattern, and all others get a
            // day-first pattern.
            val fmt = DateTimeFormat.forPattern(if (lng.startsWith("en")) "MM/dd/YYYY, HH:mm" else "dd.MM.yyyy, HH:mm")
            // Same day: show only the end time
            val display = if (startDay.isEqual(endDay)) startTime
                    .toString(fmt) + " " + AgricolaApplication.getContext().getString(R.string.zeit_bis) + " " + endTime.toString(DateTimeFormat.forPattern("HH:mm")) else startTime
                    .toString(fmt) + " " + AgricolaApplication.getContext().getString(R.string.zeit_bis) + " " + endTime.toString(fmt)
            display
        } else ""
    }

    fun getMeasureTypeName(): String {
        return MeasureSubTypeHelper.getSubTypeLabel(measureSubType)
    }

    /**
     * Only steps with an area are included, and null cultivation names are dropped. If no steps
     * qualify, the result is "".
     */
    fun getCulivationsDisplaystring(): String {
        return StringUtils.join(
                measureSteps.filter { it.hasArea() }
                        .mapNotNull { it.cultivation.name }, ", ")
    }

    /**
     * The copy is filled through its setters, so it ends up marked as changed whatever this
     * object's flag is.
     */
    fun freeze(): MeasureProto {
        val copy = MeasureProto()
        copy.name = this.name
        copy.measureType = this.measureType
        copy.measureSubType = this.measureSubType
        copy.start = this.start
        copy.end = this.end
        copy.comment = this.comment
        copy.status = this.status
        // The new ArrayList means that adding or removing steps on the copy leaves this object's
        // list untouched.
        copy.measureSteps = ArrayList(this.measureSteps.map { x -> x.freeze() })
        copy.agentNotes = this.agentNotes.map { x -> x.freeze() }
        copy.revision = this.revision
        return copy
    }
}
