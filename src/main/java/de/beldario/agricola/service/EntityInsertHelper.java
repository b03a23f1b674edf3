/*
 * Writes batches of transfer objects straight into SQLite tables using hand-built multi-row INSERT
 * statements. executeRawInserts drops deleted objects, splits the rest into batches and groups
 * each batch by entity type key. For each type it inserts the entity rows into that class's table
 * and matching UID, table, partition and revision rows into the EntityInfo table, then inserts the
 * batch's relation rows into the RelationLink table. Columns come from @CeresAttribute fields
 * found through ReflectionHelper, every value is embedded as a bare number or quoted literal, and
 * SQL failures are printed rather than rethrown. The static revision helpers read and update one
 * EntityInfo row through Sugar.
 */
package de.beldario.agricola.service;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.EntityInfo;
import de.beldario.agricola.model.RelationLink;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.transfer.AttributeTO;
import de.beldario.agricola.model.transfer.EntityTO;
import de.beldario.agricola.model.transfer.RelationTO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class EntityInsertHelper {
	/**
	 * Batch bound; since the exclusive end passed is MAX_COMPOUND_SIZE - 1, a batch holds at most
	 * 199 objects, so 450 objects go in as batches of 199, 199 and 52.
	 */
	private static final int MAX_COMPOUND_SIZE = 200;
	/**
	 * Matches block comments, text from -- to the end of the line, and newline characters;
	 * removing them turns a statement into one line without comments, and it applies to the whole
	 * string, literals included.
	 */
	private static final String SQL_REPLACEABLE = "(\\/\\*([\\s\\S]*?)\\*\\/)|(--(.)*)|(\n)";
	private final ReflectionHelper reflectionHelper;

	public EntityInsertHelper(final ReflectionHelper reflectionHelper) {
		this.reflectionHelper = reflectionHelper;
	}

	/**
	 * Clamps both bounds to the list and returns an empty list instead of throwing when the range
	 * is empty or outside it; otherwise the result is a view backed by input.
	 */
	private static <T> List<T> safeSubList(final List<T> input, final int fromInclusive,
			final int toExclusive) {
		final int size = input.size();

		if (fromInclusive >= size || toExclusive <= 0 || fromInclusive >= toExclusive) {
			return Collections.emptyList();
		}
		return input.subList(Math.max(0, fromInclusive), Math.min(size, toExclusive));
	}

	/**
	 * Doubles embedded quotes, so it's becomes 'it''s'; a null value becomes the word null inside
	 * quotes, as String.valueOf gives.
	 */
	private static String literal(final Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Creates the EntityInfo row from the UID, SQL table name and partition when none exists; an
	 * existing row keeps its partition unless that is null.
	 */
	public static void updateRevisionRaw(final Entity entity, final long revision) {
		EntityHelper.getWritableDatabase();
		final List<EntityInfo> entityInfos = fetchEntityInfo(entity);
		final EntityInfo entityInfo;

		if (entityInfos.isEmpty()) {
			entityInfo = new EntityInfo(entity.getUid(), NamingHelper.toSQLName(entity.getClass()),
					entity.getPartition());
		} else {
			// If several rows share the UID, only the first one returned is updated.
			entityInfo = entityInfos.iterator().next();

			if (entityInfo.getPartition() == null) {
				entityInfo.setPartition(entity.getPartition());
			}
		}

		entityInfo.setRevision(revision);
		entityInfo.save();
	}

	/**
	 * The UID is bound as a query argument rather than spliced into the SQL text.
	 */
	private static List<EntityInfo> fetchEntityInfo(final Entity entity) {
		final String tableName = NamingHelper.toSQLName(EntityInfo.class);
		final String query = "Select * from " + tableName + " WHERE UID=?";
		return SugarRecord.findWithQuery(EntityInfo.class, query, String.valueOf(entity.getUid()));
	}

	/**
	 * A UID with no EntityInfo row reads as revision 0.
	 */
	public static long fetchRevisionRaw(final Entity entity) {
		final List<EntityInfo> entityInfos = fetchEntityInfo(entity);
		if (entityInfos.isEmpty()) {
			return 0L;
		}

		return entityInfos.iterator().next().getRevision();
	}

	/**
	 * Mutates the caller's list: deleted objects and each processed batch are removed from it, so
	 * it is empty on return, and deleted objects are never inserted here.
	 */
	void executeRawInserts(final List<EntityTO> entityTOS,
			final Map<String, Class<? extends Entity>> entityClassesMap) {
		entityTOS.removeAll(
				entityTOS.stream().filter(EntityTO::getDeleted).collect(Collectors.toList()));

		if (entityTOS.isEmpty()) {
			return;
		}

		List<EntityTO> subList;
		// The loop only ends after a pass takes an empty batch; that pass does nothing, since
		// grouping yields no types and handleRelations returns at once.
		do {
			// The copy is needed because removeAll below changes the list this view is backed by,
			// after which the view may no longer be used.
			subList = new ArrayList<EntityTO>(safeSubList(entityTOS, 0, MAX_COMPOUND_SIZE - 1));
			// Shrinking the list this way makes the next pass start again at index 0.
			entityTOS.removeAll(subList);

			// Each type key in the batch gets its own table insert and EntityInfo insert.
			subList.stream().collect(Collectors.groupingBy(EntityTO::getEntity)).entrySet().forEach(
					e -> this.handleEntityTypePartition(e, entityClassesMap));

			// Relations of a batch go in after its entity rows.
			this.handleRelations(subList);
		} while (!subList.isEmpty());
	}

	/**
	 * Sends one INSERT for the whole batch; objects without usable reference ids add no tuple, and
	 * a batch with none sends nothing; a failure is printed, and rows already written stay.
	 */
	private void handleRelations(final List<EntityTO> entityTOS) {
		if (entityTOS.isEmpty()) {
			return;
		}

		final StringBuilder sb = new StringBuilder(
				"INSERT INTO " + NamingHelper.toSQLName(RelationLink.class)
				+ "(NAME, SOURCE_UDM_ID, TARGET_UDM_ID, SOURCE_PARTITION)" + " VALUES ");

		final List<String> collect = entityTOS
				.stream()
				.map(this::saveRelations)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toList());

		if (collect.isEmpty()) {
			return;
		}

		sb.append(StringUtils.join(collect, ", ")).append(";");

		try {
			EntityHelper.getWritableDatabase().execSQL(sb.toString());
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Yields one tuple per non-empty reference id, so a relation with ids f1, empty, null and f2
	 * gives two tuples, each carrying the source id and partition; returns an empty string when
	 * there are none.
	 */
	private String saveRelations(final EntityTO e) {
		final List<String> values = new ArrayList<>();

		for (final RelationTO relation : e.getRelations()) {
			final String name = relation.getName();

			for (final String refId : relation.getReferenceIds()) {
				if (refId == null || refId.isEmpty()) {
					continue;
				}

				final String value = "(" + literal(name) + ", " + literal(e.getId()) + ", "
						+ literal(refId) + ", " + literal(e.getPartition()) + ")";
				values.add(value);
			}
		}

		if (values.isEmpty()) {
			return "";
		}

		return StringUtils.join(values, ", ");
	}

	@SuppressWarnings("DuplicateExpressions")
	private void handleEntityTypePartition(final Map.Entry<String, List<EntityTO>> entry,
			final Map<String, Class<? extends Entity>> entityClassesMap) {
		final List<EntityTO> theEntries = entry.getValue();
		if (theEntries.isEmpty()) {
			return;
		}

		// Resolves the key case-insensitively to the spelling used in entityClassesMap, so field
		// matches a key Field; with no match the raw key is kept and the class lookup then gives
		// null.
		final String actualEntityTypeKey = normalizeEntity(entry, entityClassesMap);

		// Special handling for deprecated tracking elements
		if ("Tracking_deprecated".equals(actualEntityTypeKey)) {
			return;
		}

		final Class<? extends Entity> clazz = this.getEntityClass(entityClassesMap,
				actualEntityTypeKey);

		// A type this app has no class for has no table; the other types still go in.
		if (clazz == null) {
			return;
		}

		// Cultivation workaround
		if (Cultivation.class == clazz) {
			// Set whenever a batch contains cultivation objects, even if the inserts below then
			// fail.
			Cultivation.reloadRequired = true;
		}

		final String tableName = NamingHelper.toSQLName(clazz);
		this.saveEntityInfo(entry, clazz, tableName);

		fillEntityInfoTable(entry, tableName);
	}

	private String normalizeEntity(final Map.Entry<String, List<EntityTO>> e,
			final Map<String, Class<? extends Entity>> entityClassesMap) {
		final String rawEntityTypeKey = e.getKey();

		return entityClassesMap.keySet().stream()
				.filter(key -> key.equalsIgnoreCase(rawEntityTypeKey)).findFirst()
				.orElse(rawEntityTypeKey);
	}

	private Class<? extends Entity> getEntityClass(
			final Map<String, Class<? extends Entity>> entityClassesMap, final String key) {
		return entityClassesMap.get(key);
	}

	/**
	 * One tuple per object holding id, entity table name, partition and revision, the revision
	 * quoted as text; the statement is always stripped with SQL_REPLACEABLE before it runs, and a
	 * failure is only printed.
	 */
	private void fillEntityInfoTable(final Map.Entry<String, List<EntityTO>> entry,
			final String tableName) {
		final String baseSql = "INSERT INTO " + NamingHelper.toSQLName(EntityInfo.class)
					+ "(UID, TBL, PARTITION, REVISION)" + " VALUES ";
		final StringBuilder infoBuilder = new StringBuilder(baseSql);
		final List<EntityTO> entityTOS = entry.getValue();

		final String delimitedList = StringUtils.join(
				entityTOS.stream()
						.map(
								i -> "("
										+ literal(i.getId()) + ", '"
										+ tableName + "', "
										+ literal(i.getPartition()) + ", "
										+ literal(i.getRevision()) + ")")
						.collect(Collectors.toList()),
				", ");
		infoBuilder.append(delimitedList).append(";");

		try
		{
			EntityHelper.getWritableDatabase().execSQL(infoBuilder.toString().replaceAll(SQL_REPLACEABLE, ""));
		} catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Inserts the objects into the entity class's own table, not into EntityInfo. Header columns
	 * and every tuple follow the same attributes list order, which keeps them aligned. A failing
	 * statement is retried once with comments and newlines stripped, and a second failure is
	 * printed.
	 */
	private void saveEntityInfo(final Map.Entry<String, List<EntityTO>> e,
			final Class<? extends Entity> clazz, final String tableName) {
		final List<AttributeRepresentation> attributes = this.getAttributePresentations(clazz);
		final String entityInfoBaseSQL = "INSERT INTO " + tableName + "(UID, PARTITION, CHANGED, "
				+ "DELETED, REGION, " + StringUtils.join(
				attributes.stream()
						.map(a -> NamingHelper.toSQLName(a.field))
						.collect(Collectors.toList()),
				", ") + ")" + " VALUES";
		final String values = StringUtils.join(e.getValue()
				.stream()
				.map(i -> this.createAttributesSQL(i, attributes)).collect(Collectors.toList()), ",");
		final String sql = entityInfoBaseSQL + values + ";";
		try
		{
			EntityHelper.getWritableDatabase().execSQL(sql);
		} catch (Throwable t)
		{
			try
			{
				EntityHelper.getWritableDatabase().execSQL(sql.replaceAll(SQL_REPLACEABLE, ""));
			} catch (Throwable t2)
			{
				t2.printStackTrace();
			}
		}
	}

	private List<AttributeRepresentation> getAttributePresentations(
			final Class<? extends Entity> clazz) {
		return this.reflectionHelper
				.getFieldsUpTo(clazz, SugarRecord.class)
				.stream()
				// filter relevant elements
				.filter(a -> a.getAnnotation(CeresAttribute.class) != null)
				// put relevant elements (attribute name (UDM) and field name in a list
				.map(a -> new AttributeRepresentation(a.getAnnotation(CeresAttribute.class).value(), a))
				.collect(Collectors.toList());
	}

	/**
	 * CHANGED and DELETED are written as 0 and a null region as ''; numbers go in bare, Booleans
	 * as 1 or 0, and everything else quoted. An object with id a1, partition p, no region and
	 * attributes 12.5 and Field gives ('a1', 'p', 0, 0, '', 12.5, 'Field').
	 */
	private String createAttributesSQL(final EntityTO entityTO,
			final List<AttributeRepresentation> attributes) {
		final List<String> attrValues = new ArrayList<>();

		for (final AttributeRepresentation attribute : attributes) {
			final Object value = this.getAttribute(attribute.attributeName, entityTO, attribute);

			// Filter primitives
			if (value.getClass().isPrimitive() || value instanceof Number) {
				attrValues.add(String.valueOf(value));
			} else if (value instanceof Boolean) {
				attrValues.add(((boolean) value) ? "1" : "0");
			} else {
				attrValues.add(literal(value));
			}
		}

		final String attrSQL = StringUtils.join(attrValues, ", ");
		final String region = entityTO.getRegion() != null ? entityTO.getRegion() : "";
		final String entityInfoWholeSQL =
				"(" + literal(entityTO.getId()) + ", " + literal(entityTO.getPartition())
						+ ", " + "0, 0,"
						+ " " + literal(region) + ", " + attrSQL + ")";

		return entityInfoWholeSQL;
	}

	/**
	 * Takes the first attribute whose name matches case-insensitively. When none does, primitive
	 * and numeric field types default to 0 and all others to an empty string, which is then
	 * written as ''.
	 */
	private Object getAttribute(final String attributeName, final EntityTO entityTO,
			final AttributeRepresentation representation) {
		Optional<Object> value = entityTO.getAttributes()
				.stream()
				.filter(
						at -> at.getName().equalsIgnoreCase(attributeName))
				.map(AttributeTO::getValue).findFirst();

		if (value.isPresent()) {
			return value.get();
		}

		return representation.field.getType().isPrimitive() ||
				Number.class.isAssignableFrom(representation.field.getType()) ? 0 : "";
	}

	/**
	 * Pairs an annotation's attribute name with its field; the field supplies the column name and
	 * decides the default for a missing value.
	 */
	private static class AttributeRepresentation {
		private final String attributeName;
		private final Field field;

		AttributeRepresentation(final String attributeName, final Field field) {
			this.attributeName = attributeName;
			this.field = field;
		}
	}
}
