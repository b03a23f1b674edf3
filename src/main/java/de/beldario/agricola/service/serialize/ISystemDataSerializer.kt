package de.beldario.agricola.service.serialize

import de.beldario.agricola.model.transfer.EntityTO

interface ISystemDataSerializer {

    /**
     * Take a entity if relevant. Returns true if taken. Otherwise false.
     */
    fun take(entityTO: EntityTO): Boolean

    /**
     * Returns current size.
     */
    fun size(): Int

    fun createSQL(): List<String>

    fun createInfoSQL(): String

    fun createRelationSQL(): List<String>

    /**
     * Reset this instance.
     */
    fun reset()
}
