/*
 * Transfer object for a resource, adding a utility string to the shared id and attributes.
 */
package de.beldario.agricola.model.transfer

class ResourceTO(id: String, attributes: List<AttributeTO>, val utility: String) : CommonEntityTO(id, attributes)
