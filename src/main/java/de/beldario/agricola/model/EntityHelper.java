/*
 * Reads and writes entities and the links between them on top of Sugar ORM. A relation is a
 * RELATION_LINK row keyed by a tag name plus a source uid and a target uid. The resolve methods
 * turn those rows into entities through byUID, which first checks the EntityInfo index and
 * otherwise queries each table of the requested class and its subclasses. A writable
 * SQLiteDatabase from Sugar's own helper is cached across calls unless disableDBCaching is called.
 */
package de.beldario.agricola.model;

import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.util.NamingHelper;
import com.orm.query.Condition;
import com.orm.query.Select;

import de.beldario.agricola.model.domain.Agent;
import de.beldario.agricola.model.domain.Asset;
import de.beldario.agricola.model.domain.Company;
import de.beldario.agricola.model.domain.Crop;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Farm;
import de.beldario.agricola.model.domain.Fertilizer;
import de.beldario.agricola.model.domain.Field;
import de.beldario.agricola.model.domain.Machine;
import de.beldario.agricola.model.domain.MachineCompatibility;
import de.beldario.agricola.model.domain.Material;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.MeasureTypeToUtilityType;
import de.beldario.agricola.model.domain.MeasureTypes.Assessment;
import de.beldario.agricola.model.domain.MeasureTypes.Baling;
import de.beldario.agricola.model.domain.MeasureTypes.CropProtection;
import de.beldario.agricola.model.domain.MeasureTypes.Fertilizing;
import de.beldario.agricola.model.domain.MeasureTypes.Harvest;
import de.beldario.agricola.model.domain.MeasureTypes.Loading;
import de.beldario.agricola.model.domain.MeasureTypes.Maintenance;
import de.beldario.agricola.model.domain.MeasureTypes.Mowing;
import de.beldario.agricola.model.domain.MeasureTypes.Mulching;
import de.beldario.agricola.model.domain.MeasureTypes.Sowing;
import de.beldario.agricola.model.domain.MeasureTypes.StockDocumentation;
import de.beldario.agricola.model.domain.MeasureTypes.Swathing;
import de.beldario.agricola.model.domain.MeasureTypes.Tedding;
import de.beldario.agricola.model.domain.MeasureTypes.Tillage;
import de.beldario.agricola.model.domain.MeasureTypes.Transport;
import de.beldario.agricola.model.domain.MeasureTypes.Unknown;
import de.beldario.agricola.model.domain.MeasureTypes.Wrapping;
import de.beldario.agricola.model.domain.OperatingResource;
import de.beldario.agricola.model.domain.Person;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.model.domain.Seed;
import de.beldario.agricola.model.domain.Tracking;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.model.domain.Yield;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class EntityHelper {

    /**
     * Concrete entity classes. includeSubClasses filters this list, so a class missing here is not
     * seen by byClass, the byUID fallback, findDirtyMeasures or removeForeignPartition.
     */
    public static final List<Class<? extends Entity>> ENTITY_CLASSES = new ArrayList<>
            (Arrays.asList(AgentNote.class, Assessment.class, Baling.class, CropProtection.class,
                    Fertilizing.class, Harvest.class, Loading.class, Maintenance.class,
                    Mowing.class, Sowing.class, StockDocumentation.class, Swathing.class,
                    Tedding.class, Tillage.class, Transport.class, Wrapping.class,
                    Company.class, Cultivation.class, Farm.class, Field.class,
                    Measure.class, MeasureStep.class, Resource.class, Yield.class,
                    Utility.class, Tracking.class, Person.class, Seed.class, Crop.class,
                    Agent.class, Fertilizer.class, Material.class, Asset.class,
                    Machine.class, MachineCompatibility.class, OperatingResource.class,
                    MeasureTypeToUtilityType.class, Unknown.class, Mulching.class));

    /**
     * Sugar record classes. The static initializer adds every entity class, so this list ends up
     * holding both groups.
     */
    public static final List<Class<? extends SugarRecord>> PERSISTENT_CLASSES = new ArrayList<>
            (Arrays.asList(RelationLink.class, Revision.class, EntityInfo.class,
                    MetaData.class, Transport.class, Properties.class));

    /**
     * Maps each SQL table name, as NamingHelper derives it, to its entity class, so byUID can turn
     * EntityInfo.tbl back into the class to query.
     */
    private static final Map<String, Class<? extends Entity>> tableMap = new HashMap<>();

    /**
     * Opened on first use and then reused by getWritableDatabase while caching is enabled.
     */
    private static SQLiteDatabase writableDatabase;

    /**
     * Only ever set to false. After that, every getWritableDatabase call fetches the database
     * again.
     */
    private static boolean dbCachingEnabled = true;

    static {
        // The table map is built once here from ENTITY_CLASSES and is never rebuilt.
        PERSISTENT_CLASSES.addAll(ENTITY_CLASSES);
        createEntitiesTableMap();
    }

    public static void disableDBCaching() {
        dbCachingEnabled = false;
    }

    private static void createEntitiesTableMap() {
        ENTITY_CLASSES.forEach(clazz -> tableMap.put(NamingHelper.toSQLName(clazz), clazz));
    }

    /**
     * Finds links whose source is sourceUID under the tag and resolves each target by uid. Targets
     * that byUID cannot find are dropped, so the list can be shorter than the number of links.
     */
    public static <T extends Entity> List<T> resolveRelationReferences(String tag, Class<T> relationType,
                                                                       String sourceUID) {

        List<RelationLink> links = RelationLink.findWithQuery(RelationLink.class,
                "Select * from RELATION_LINK where SOURCE_UDM_ID = ? AND NAME = ?",
                sourceUID,
                tag);

        if (links.isEmpty()) {
            return new ArrayList<>();
        }

        return links.stream()
                .map(link -> byUID(relationType, link.getTargetUdmId()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * The reverse direction: finds links pointing at targetUDM and resolves their sources. No null
     * filter is applied, so a source that cannot be found stays in the list as a null entry.
     */
    public static <T extends Entity> List<T> resolveBackReferences(String tag, Class<T> relationType,
                                                                   String targetUDM) {

        List<RelationLink> links = RelationLink.findWithQuery(RelationLink.class,
                "Select * from RELATION_LINK where TARGET_UDM_ID = ? AND NAME = ?",
                targetUDM,
                tag);

        if (links.isEmpty()) {
            return new ArrayList<>();
        }

        return links.stream()
                .map(link -> byUID(relationType, link.getSourceUdmId()))
                .collect(Collectors.toList());
    }

    /**
     * Returns every listed class assignable to baseClass, including baseClass itself if it is
     * listed, in ENTITY_CLASSES order. This is the order in which byClass and the byUID fallback
     * query the tables.
     */
    public static List<Class<? extends Entity>> includeSubClasses(Class<? extends Entity> baseClass) {
        return ENTITY_CLASSES.stream()
                .filter(baseClass::isAssignableFrom)
                .collect(Collectors.toList());
    }

    /**
     * Uses only the first resolved target and returns null when there is none.
     */
    public static <T extends Entity> T resolveSingleRelationReference(String tag, Class<T> relationType,
                                                                      String sourceUDM) {
        List<T> resolvedReferences = resolveRelationReferences(tag, relationType, sourceUDM);

        if (resolvedReferences.isEmpty()) {
            return null;
        }

        Entity resolvedEntity = resolvedReferences.iterator().next();
        // byUID can return an entity of a class outside relationType when the EntityInfo row names
        // another table, so a mismatch returns null instead of an unchecked cast.
        if (!relationType.isAssignableFrom(resolvedEntity.getClass())) {
            return null;
        }

        return (T) resolvedEntity;
    }

    public static <T extends Entity> void connect(String tag, T from, T to) {
        connect(tag, from, to.getUid(), to.getClass());
    }

    /**
     * Adds a RelationLink owned by the source's partition unless a link with the same tag, source
     * and target already exists. A null target uid skips that check and always saves a new link.
     */
    private static void connect(String tag, Entity from, String toUDM, Class<? extends Entity> relationType) {
        if (toUDM != null && relationExists(tag, from.getUid(), toUDM)) return;
        RelationLink relationLink = new RelationLink(tag, from.getUid(), toUDM, from.getPartition());
        relationLink.save();
    }

    /**
     * Deletes at most one matching link, the first one the query returns.
     */
    public static <T extends Entity> void disconnect(String tag, T from, T to) {
        Optional<RelationLink> relation = findRelation(tag, from.getUid(), to.getUid());
        if (!relation.isPresent()) return;
        relation.get().delete();
    }

    private static boolean relationExists(String tag, String from, String to) {
        return findRelation(tag, from, to).isPresent();
    }

    /**
     * Tag, source uid and target uid must all match. first() returns null when nothing matches,
     * which becomes an empty Optional.
     */
    private static Optional<RelationLink> findRelation(String tag, String fromUid, String toUid) {
        return Optional.ofNullable(
                Select.from(RelationLink.class)
                        .where(Condition.prop("name").eq(tag),
                                Condition.prop("SOURCE_UDM_ID").eq(fromUid),
                                Condition.prop("TARGET_UDM_ID").eq(toUid))
                        .first());
    }

    /**
     * Collects all rows of baseClass and its listed subclasses. A table whose query throws is
     * skipped silently.
     */
    public static <T extends Entity> List<T> byClass(Class<T> baseClass) {
        List<T> allInstances = new ArrayList<>();
        List<Class<? extends Entity>> subClasses = includeSubClasses(baseClass);
        for (Class<? extends Entity> subClass : subClasses) {
            try {
                allInstances.addAll((List) SugarRecord.listAll(subClass));
            } catch (Throwable t) {
            }
        }
        return allInstances;
    }

    /**
     * A null or empty uid returns null without any query. Otherwise the first row found is
     * returned, cast to T without a check.
     */
    public static <T extends Entity> T byUID(Class<T> clazz, String uid) {
        if (null == uid || uid.isEmpty()) {
            return null;
        }
        List<Entity> resultSet = findbyUIdWithSubclasses(clazz, uid);
        if (resultSet.isEmpty()) {
            return null;
        }
        return (T) resultSet.iterator().next();
    }

    private static <T extends Entity> List<Entity> findbyUIdWithSubclasses(Class<T> baseClass, String uid) {

        List<Entity> resultSet = new ArrayList<>();

        // The EntityInfo index says which table holds the uid, which saves a query per subclass.
        List<EntityInfo> infos =
                EntityInfo.findWithQuery(EntityInfo.class, "Select * from " + NamingHelper.toSQLName(EntityInfo.class) + " where UID = ?", uid);

        if (0 < infos.size()) {

            String tbl = infos.iterator().next().getTbl();
            // Only the first index row is used, and its table is queried whether or not that table
            // belongs to baseClass's hierarchy.
            resultSet.addAll(
                    Entity.findWithQuery(tableMap.get(tbl),
                            "Select * from " + tbl + " where UID = ?",
                            uid)
            );
            resultSet.isEmpty();
            return resultSet;
        }

        // Without an index row, tables are queried one by one in ENTITY_CLASSES order, and the
        // loop stops at the first table that returns a match. Errors from a table's query are
        // ignored.
        List<Class<? extends Entity>> subClasses = includeSubClasses(baseClass);
        for (Class<? extends Entity> subClass : subClasses) {
            try {
                resultSet.addAll(
                        Entity.findWithQuery(subClass,
                                "Select * from " + NamingHelper.toSQLName(subClass) + " where UID = ?",
                                uid)
                );
                if (!resultSet.isEmpty()) {
                    break;
                }
            } catch (Throwable t) {
            }
        }
        return resultSet;
    }

    /**
     * Gathers every Measure-hierarchy row whose CHANGED column is 1. Along the way it creates
     * EntityInfo rows for any that lack one, so later uid lookups can use the index.
     */
    public static List<Entity> findDirtyMeasures() {
        List<Class<? extends Entity>> subClasses = includeSubClasses(Measure.class);
        List<Entity> dirtyMeasures = new ArrayList<>();
        for (Class<? extends Entity> subClass : subClasses) {
            try {
                List<? extends Entity> rs = Entity.findWithQuery(subClass,
                        "Select * from " + NamingHelper.toSQLName(subClass) +
                                " where (CHANGED = 1)"
                );
                rs.forEach(entity -> addMissingEntityInfo(entity.getClass(), entity));
                dirtyMeasures.addAll(rs);
            } catch (Throwable t) {
            }
        }
        return dirtyMeasures;
    }

    /**
     * Inserts an index row only when no EntityInfo exists for the uid. The table name comes from
     * the entity's runtime class, not from the clazz argument.
     */
    private static void addMissingEntityInfo(Class<? extends Entity> clazz, Entity e) {
        List<EntityInfo> entityInfoList = EntityInfo.findWithQuery(EntityInfo.class, "Select * from " + NamingHelper.toSQLName(EntityInfo.class) + " where UID = ?", e.getUid());

        if (entityInfoList.size() == 0) {
            EntityInfo eInfo = new EntityInfo();
            eInfo.setUid(e.getUid());
            eInfo.setPartition(e.getPartition());
            eInfo.setTbl(NamingHelper.toSQLName(e.getClass()));
            eInfo.save();
        }
    }

    /**
     * Makes the tag's links from the source entity match newSetUDMs. For example, current targets
     * {a, b} and a new list [b, c] disconnect a, connect c and leave b alone. It does nothing if
     * the entity declares no managed relation with this tag.
     */
    public static <T extends Entity> void updateRelation(String tag, T from, List<String> newSetUDMs) {

        Optional<RelationDescriptor> relationToBeUpdated = getRelationDescriptor(tag, from);
        if (!relationToBeUpdated.isPresent()) return;
        RelationDescriptor relationDescriptor = relationToBeUpdated.get();

        // Current targets are taken from resolved entities, so a link whose target cannot be found
        // is not removed here. If that uid is also in the new list, connect's existence check
        // stops a duplicate link.
        List<? extends Entity> linkedEntities = resolveRelationReferences(tag, relationDescriptor.getTargetClass(), from.getUid());

        Map<String, Entity> existingEntityMap = mapUidToEntity(linkedEntities);
        List<String> oldSetUDMs = new ArrayList<>(existingEntityMap.keySet());
        List<String> entitiesToBeRemoved = new ArrayList<>(oldSetUDMs);
        entitiesToBeRemoved.removeAll(newSetUDMs);
        entitiesToBeRemoved.forEach(udm -> disconnect(tag, from, existingEntityMap.get(udm)));

        List<String> entitiesToBeAdded = new ArrayList<>(newSetUDMs);
        entitiesToBeAdded.removeAll(oldSetUDMs);
        entitiesToBeAdded.forEach(udm -> connect(tag, from, udm, relationDescriptor.getTargetClass()));
    }

    private static Map<String, Entity> mapUidToEntity(List<? extends Entity> entities) {
        Map<String, Entity> entityMap = new HashMap<>();
        for (Entity entity : entities) {
            entityMap.put(entity.getUid(), entity);
        }
        return entityMap;
    }

    private static Optional<RelationDescriptor> getRelationDescriptor(String tag, Entity hostEntity) {
        List<RelationDescriptor> managedRelations = new ArrayList<>(hostEntity.managedRelations());
        // Picks the first managed relation whose name equals the tag, ignoring case.
        return managedRelations.stream().filter(relationDescriptor -> tag.equalsIgnoreCase(relationDescriptor.getName())).findFirst();
    }

    /**
     * Deletes all rows of the given partition from each entity table, EntityInfo and Revision by
     * their PARTITION column, and from RelationLink by SOURCE_PARTITION. Each DELETE runs on its
     * own with no transaction around them, so a failure partway leaves the earlier tables already
     * cleared.
     */
    public static void removeForeignPartition(String partitionUUID) {
        SQLiteDatabase db = getWritableDatabase();

        List<Class<?>> tablesWithColumnPartition = new ArrayList<>(ENTITY_CLASSES);
        tablesWithColumnPartition.add(EntityInfo.class);
        tablesWithColumnPartition.add(Revision.class);

        tablesWithColumnPartition.forEach(e -> removeForeignPartition(e, partitionUUID, db));
        removeForeignPartition(RelationLink.class, partitionUUID, "SOURCE_PARTITION", db);
    }

    private static void removeForeignPartition(Class<?> modelClass, String partitionUUID, SQLiteDatabase db) {
        removeForeignPartition(modelClass, partitionUUID, "PARTITION", db);
    }

    private static void removeForeignPartition(Class<?> modelClass, String partitionUUID, String recordPartitionColumn, SQLiteDatabase db) {
        String tableName = NamingHelper.toSQLName(modelClass);
        removeForeignPartition(tableName, partitionUUID, recordPartitionColumn, db);
    }

    private static void removeForeignPartition(String tableName, String partitionUUID, String recordPartitionColumn, SQLiteDatabase db) {
        // The partition value is bound as a parameter. The table and column names are joined into
        // the SQL text and come from NamingHelper and the callers above.
        db.execSQL("DELETE from " + tableName + " WHERE " + recordPartitionColumn + " = ?", new Object[]{partitionUUID});
    }

    /**
     * With caching on, the first call opens the database and later calls return that same object.
     * With caching off, each call asks Sugar's helper again.
     */
    public static SQLiteDatabase getWritableDatabase() {
        if (dbCachingEnabled) {
            if (null == writableDatabase) {
                writableDatabase = getSqLiteDatabaseInternal();
            }
            return writableDatabase;
        }
        return getSqLiteDatabaseInternal();
    }

    private static SQLiteDatabase getSqLiteDatabaseInternal() {
        return getSugarDB().getWritableDatabase();
    }

    /**
     * Sugar 1.5 keeps getSugarDb protected; reading it this way keeps Sugar's single helper and
     * connection.
     */
    public static SugarDb getSugarDB()
    {
        try {
            // Reflection calls the non-public accessor on the current SugarContext. Any reflective
            // failure becomes an IllegalStateException.
            Method getSugarDb = SugarContext.class.getDeclaredMethod("getSugarDb");
            getSugarDb.setAccessible(true);
            return (SugarDb) getSugarDb.invoke(SugarContext.getSugarContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
