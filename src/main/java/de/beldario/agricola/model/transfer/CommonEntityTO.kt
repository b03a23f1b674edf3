/*
 * Base for transfer objects with a fixed id and replaceable attributes.
 */
package de.beldario.agricola.model.transfer

open class CommonEntityTO(id: String, attributes: List<AttributeTO>) {
    val id = id
    var attributes = attributes
}
