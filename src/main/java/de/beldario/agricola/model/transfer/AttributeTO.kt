package de.beldario.agricola.model.transfer

/**
 * One named attribute value of an entity. Gson reads JSON numbers into value as Double.
 */
class AttributeTO {
    var name: String? = null
    var value: Any? = null
}
