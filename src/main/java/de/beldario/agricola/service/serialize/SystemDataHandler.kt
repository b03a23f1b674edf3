/*
 * Writes a server response's entity updates into the local database inside a Sugar transaction.
 * Each update is offered to a fixed set of per-class serializers, and each serializer collects the
 * entities whose type matches its class. Serializers that collected something then produce SQL in
 * three passes, all from the same collected lists: entity rows, then ENTITY_INFO rows, then
 * RELATION_LINK rows. After that, the serializers are reset for the next call.
 */
package de.beldario.agricola.service.serialize

import com.orm.SugarTransactionHelper

import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.domain.Agent
import de.beldario.agricola.model.domain.Asset
import de.beldario.agricola.model.domain.Crop
import de.beldario.agricola.model.domain.Fertilizer
import de.beldario.agricola.model.domain.MachineCompatibility
import de.beldario.agricola.model.domain.MeasureTypeToUtilityType
import de.beldario.agricola.model.domain.OperatingResource
import de.beldario.agricola.model.domain.Person
import de.beldario.agricola.model.domain.Seed
import de.beldario.agricola.model.domain.Yield
import de.beldario.agricola.model.transfer.CeresResponseTO
import de.beldario.agricola.model.transfer.EntityTO

import org.apache.commons.lang.StringUtils

class SystemDataHandler {

    /**
     * There is one serializer per listed domain class; an update whose entity name matches none of
     * these classes is taken by no serializer and is not written.
     */
    private var serializers: Collection<ISystemDataSerializer> = listOf(
            Agent::class,
            Asset::class,
            Crop::class,
            Fertilizer::class,
            MachineCompatibility::class,
            MeasureTypeToUtilityType::class,
            OperatingResource::class,
            Person::class,
            Seed::class,
            Yield::class).map({ clazz -> SystemDataSerializer(clazz) })

    fun apply(ceresResponseTO: CeresResponseTO) {

        SugarTransactionHelper.doInTransaction {

            // This one writable database handle runs every statement built below.
            val db = EntityHelper.getWritableDatabase()

            for (entityTO in ceresResponseTO.updates) {
                handle(entityTO)
            }

            // Serializers with nothing taken are skipped, because createInfoSQL on an empty list
            // would yield an INSERT ending in VALUES with no rows.
            try {
                // Fetch all serializers with entities taken.
                val workingSerializers = serializers.filter { s -> s.size() > 0 }

                // Create and execute SQL for entity creation.
                workingSerializers
                        .flatMap { s -> s.createSQL() }
                        .forEach { sql -> db.execSQL(sql) }

                // Create and execute SQL for entity info creation.
                workingSerializers
                        .map { s -> s.createInfoSQL() }
                        .forEach { sql -> db.execSQL(sql) }

                // Create and execute SQL for relation creation.
                workingSerializers
                        .flatMap { s -> s.createRelationSQL() }
                        .filter { sql -> StringUtils.isEmpty(sql).not() }
                        .forEach { sql -> db.execSQL(sql) }

                // Finally reset all serializers.
                workingSerializers.forEach { s -> s.reset() }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun handle(entityTO: EntityTO) {

        // The filter is only a way to call take on every serializer; its result is discarded. An
        // update whose name matches several serializers is taken by each of them.
        serializers.filter { s -> s.take(entityTO) }
    }
}
