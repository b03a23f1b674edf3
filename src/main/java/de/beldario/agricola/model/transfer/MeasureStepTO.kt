/*
 * Measure step: a common entity plus its resources and a cultivation string.
 */
package de.beldario.agricola.model.transfer

class MeasureStepTO(
    id: String, attributes: List<AttributeTO>,
    val resources: Collection<ResourceTO>, val cultivation: String
) : CommonEntityTO(id, attributes)
