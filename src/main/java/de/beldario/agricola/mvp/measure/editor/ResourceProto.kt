/*
 * Editable resource record: assigning amount, inputUnit, standardUnit or utility calls markChanged
 * every time, while unitType does not; freeze copies the current values into a new instance.
 */
package de.beldario.agricola.mvp.measure.editor

import de.beldario.agricola.model.domain.Utility
import kotlin.properties.Delegates

class ResourceProto : ProtoObject() {

    init {
        println()
    }

    var amount : Double by Delegates.observable(0.0) {
        _, _, _ -> markChanged()
    }
    var inputUnit : String by Delegates.observable("") {
        _, _, _ -> markChanged()
    }
    var standardUnit : String? by Delegates.observable(null) {
        _, _, _ -> markChanged()
    }

    var utility : Utility? by Delegates.observable(null) {
        _, _, _ -> markChanged()
    }

    /**
     * Setting the copy's observed properties runs markChanged on the copy, not on this object.
     */
    fun freeze() : ResourceProto {
        val proto = ResourceProto()
        proto.uid = uid
        proto.utility = utility
        proto.amount = amount
        proto.standardUnit = standardUnit
        proto.unitType = unitType
        proto.inputUnit = inputUnit
        return proto
    }

    var unitType : Int = 0
    /**
     * Empty string when no utility is set.
     */
    val utilityName: String
        get()= utility?.name?:""
}
