/*
 * Names a deleted entity by id, entity type and revision.
 */
package de.beldario.agricola.model.transfer

class DeletedEntity(val id: String, val entity: String, val revision: Long)
