/*
 * Turns entity transfer objects of one domain class into raw SQL strings. take keeps only updates
 * whose entity name matches the class's CeresEntity annotation. createSQL, createInfoSQL and
 * createRelationSQL then read that same kept list to build multi-row INSERTs for the class table,
 * ENTITY_INFO and RELATION_LINK. Column order comes from reflection mappings computed once at
 * construction, and every row gets the partition 'SYSTEM'. The list persists until reset, so all
 * statements must be created before resetting.
 */
package de.beldario.agricola.service.serialize

import com.orm.util.NamingHelper

import de.beldario.agricola.model.CeresEntity
import de.beldario.agricola.model.Entity
import de.beldario.agricola.model.transfer.AttributeTO
import de.beldario.agricola.model.transfer.EntityTO
import de.beldario.agricola.model.transfer.RelationTO
import de.beldario.agricola.service.ReflectionHelper

import kotlin.reflect.KClass

class SystemDataSerializer(val clazz: KClass<out Entity>) : ISystemDataSerializer {

    /**
     * This order fixes both the column list in createSQL and the order of values in each row, so
     * both must use this same list.
     */
    private val mappings = ReflectionHelper().map(clazz.java)
    val table: String = NamingHelper.toSQLName(clazz.java)
    /**
     * Construction throws a NullPointerException when the class has no CeresEntity annotation. The
     * annotation's value is the name that incoming entity names are compared against.
     */
    val entity = clazz.annotations.filterIsInstance<CeresEntity>().firstOrNull()?.value!!
    val list = ArrayList<EntityTO>()

    override fun take(entityTO: EntityTO): Boolean {

        // The comparison ignores case, so an incoming name of "crop" or "CROP" matches an
        // annotation value of "Crop".
        if (entity.equals(entityTO.entity, ignoreCase = true)) {
            list.add(entityTO)
            return true
        }
        return false
    }

    override fun size(): Int {
        return list.size
    }

    override fun createSQL(): List<String> {

        val sql = ArrayList<String>()
        // Rows are grouped 400 per statement; for example, 1000 taken entities yield three INSERTs
        // of 400, 400 and 200 rows.
        val partitions = list.chunked(400)

        for (partition in partitions) {

            // The fixed columns UID, PARTITION, DELETED and REGION come before the mapped columns,
            // and each row built below emits its values in that same order.
            var insertSql = "INSERT INTO $table (UID, PARTITION,DELETED,REGION, " +
                    mappings.joinToString(",", transform = { m -> m.column }) +
                    ") VALUES "

            insertSql += partition.joinToString(",", transform = { entityTO -> createSQL(entityTO) })

            // Add generated sql to result set.
            sql.add(insertSql)
        }

        return sql
    }

    private fun createSQL(entityTO: EntityTO): String {

        val attributes = entityTO.attributes
        val result = StringBuilder("(")

        // A missing region is written as an empty string literal, not as NULL.
        if (entityTO.region != null) {
            val id = escape(entityTO.id)
            val region = escape(entityTO.region)
            val values = mappings.map { m -> createValue(m, attributes) }
            result.append("'$id', 'SYSTEM', 0,'$region', ${values.joinToString(",")}")
        } else {
            val id = escape(entityTO.id)
            val values = mappings.map { m -> createValue(m, attributes) }
            result.append("'$id', 'SYSTEM', 0,'', ${values.joinToString(",")}")
        }

        return result.append(")").toString()
    }

    private fun createValue(mapping: ReflectionHelper.Mapping, attributes: List<AttributeTO>): Any? {

        // The first attribute whose name equals the mapping name, ignoring case, supplies the
        // value; otherwise emptySQL gives a default based on the field.
        val attributeTO = attributes.firstOrNull { a -> mapping.name.toLowerCase() == a.name?.toLowerCase() }

        if (attributeTO != null) {
            return ReflectionHelper.toSQL(attributeTO.value)
        }

        return ReflectionHelper.emptySQL(mapping.field)
    }

    override fun createInfoSQL(): String {
        // Unlike createSQL, this is a single statement covering every taken entity, with no
        // chunking.
        return "INSERT INTO ENTITY_INFO(ACCOUNT, PARTITION, REVISION, TBL, UID) VALUES " +
                list.joinToString(",", transform = { entityTO -> createInfoSQL(entityTO) })
    }

    private fun createInfoSQL(entityTO: EntityTO): String {
        // The account is left empty, and the revision is concatenated unquoted.
        return StringBuilder("('', 'SYSTEM', " + entityTO.revision + ", '" + table + "', '" + escape(entityTO.id) + "'")
                .append(")").toString()
    }

    override fun createRelationSQL(): List<String> {

        val sql = ArrayList<String>()
        val partitions = list.chunked(400)

        for (partition in partitions) {

            val relations = partition.flatMap { t -> createRelationSQL(t) }

            // An empty string stands in for a partition that has no relations; the handler filters
            // these out before executing.
            if (relations.isEmpty()) {
                sql.add("")
                continue
            }

            var insertSql = "INSERT INTO RELATION_LINK(NAME, SOURCE_PARTITION, SOURCE_UDM_ID, TARGET_UDM_ID) VALUES "

            insertSql += relations.joinToString(",")

            // Add generated sql to result set.
            sql.add(insertSql)
        }

        return sql
    }

    private fun createRelationSQL(entityTO: EntityTO): List<String> {
        val result = ArrayList<String>()
        for (relationTO in entityTO.relations) {
            result.addAll(createRelationSQL(relationTO, entityTO))
        }
        return result
    }

    private fun createRelationSQL(relationTO: RelationTO, entityTO: EntityTO): List<String> {
        // Each reference id becomes one row; for example, a relation with ids A and B on entity X
        // gives rows (name, SYSTEM, X, A) and (name, SYSTEM, X, B).
        return relationTO.referenceIds.map { id -> createRelation(relationTO.name, id, entityTO.id) }
    }

    private fun createRelation(name: String?, target: String?, source: String?): String {
        return "('${escape(name)}', 'SYSTEM', '" + escape(source) + "', '${escape(target)}')"
    }

    /**
     * Doubles single quotes so the value can be embedded in a quoted SQL literal.
     */
    private fun escape(value: String?): String? {
        // A null input returns null, which the callers' string templates render as the text null.
        return value?.replace("'", "''")
    }

    override fun reset() {
        // Only the taken entities are cleared; the mappings, table and entity name stay for later
        // calls.
        list.clear()
    }
}
