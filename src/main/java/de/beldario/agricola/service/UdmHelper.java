/*
 * Applies server sync responses to the local Sugar ORM database and builds the outgoing payload of
 * locally changed measures. An incoming CeresResponseTO goes through applyCeresUpdate. Its updates
 * are split against ENTITY_INFO into rows to insert and rows to update. New rows are written raw
 * first. Attributes, relations, deletions and the partition revision are then applied in one
 * transaction, and any update whose entity turned out to be missing is inserted afterwards.
 * Measure payloads are flattened by createUDM into entity TOs and fed through the same path under
 * partition "Measure", while fetchDirtyMeasures and applyCeresUpdatedRevisions handle the outgoing
 * direction.
 */
package de.beldario.agricola.service;

import android.database.Cursor;
import android.util.Log;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;
import com.orm.SugarTransactionHelper;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.AgentNote;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.EntityInfo;
import de.beldario.agricola.model.RelationDescriptor;
import de.beldario.agricola.model.RelationLink;
import de.beldario.agricola.model.Revision;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.model.domain.Tracking;
import de.beldario.agricola.model.domain.Utility;
import de.beldario.agricola.model.transfer.AgentNoteTO;
import de.beldario.agricola.model.transfer.AttributeTO;
import de.beldario.agricola.model.transfer.CeresResponseTO;
import de.beldario.agricola.model.transfer.CeresWriteResponseTO;
import de.beldario.agricola.model.transfer.CommonEntityTO;
import de.beldario.agricola.model.transfer.DeletedEntity;
import de.beldario.agricola.model.transfer.EntityTO;
import de.beldario.agricola.model.transfer.MeasureStepTO;
import de.beldario.agricola.model.transfer.MeasureTO;
import de.beldario.agricola.model.transfer.MeasuresTO;
import de.beldario.agricola.model.transfer.RelationTO;
import de.beldario.agricola.model.transfer.ResourceTO;
import de.beldario.agricola.model.transfer.UuidRevisionPairTO;
import de.beldario.agricola.mvp.map.MapsPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * All methods share the type map built in the constructor, so an instance is usable as soon as it
 * is constructed.
 */
public class UdmHelper {

    /**
     * Keys are the names reflectionHelper.getEntityType derives from each class; an incoming TO's
     * entity string is looked up here, and a name that was never registered yields a null class.
     */
    private final Map<String, Class<? extends Entity>> entityTypeMappings = new HashMap<>();
    private final ReflectionHelper reflectionHelper = new ReflectionHelper();
    /**
     * Shares the same reflectionHelper instance, so inserts and attribute updates map names to
     * fields the same way.
     */
    private final EntityInsertHelper entityInsertHelper = new EntityInsertHelper(reflectionHelper);
    private final AgricolaApplication agricolaApplication;

    /**
     * Registration runs here so the type map is filled before any apply or delete method looks
     * classes up.
     */
    public UdmHelper(AgricolaApplication agricolaApplication) {
        this.agricolaApplication = agricolaApplication;
        registerEntityTypes();
    }


    private void registerEntityTypes() {
        // If two classes produce the same type name, the later one in ENTITY_CLASSES replaces the
        // earlier one, because put overwrites.
        for (Class<? extends Entity> e : EntityHelper.ENTITY_CLASSES) {
            String name = reflectionHelper.getEntityType(e);
            entityTypeMappings.put(name, e);
        }
    }


    /**
     * The steps must run in this order: extractInserts fills the inserts list that handleInserts
     * consumes, and the later per-entity steps see only the updates list that extractInserts
     * leaves behind.
     */
    public void applyCeresUpdate(CeresResponseTO update, String partition) {
        // With no updates, only the revision can move. For example, local 10 and server 12 saves
        // 12 as the partition revision, while local 12 and server 12 writes nothing.
        if (update.getUpdates().isEmpty()) {
            // nothing to update, thus just update the revision and leave early
            long rev = Revision.getRepositoryRevision(partition);
            if (rev < update.getRepositoryRevision()) {
                update.setMaxPartitionRevision(update.getRepositoryRevision());
                updateRepositoryRevision(update, partition);
            }

            return;
        }

        // Missing partition, relation and attribute lists are filled in so the later loops and raw
        // inserts never meet null lists; the partition defaults to the one the caller passed.
        for (EntityTO t : update.getUpdates()) {
            if (t.getPartition() == null) {
                t.setPartition(partition);
            }

            if (t.getRelations() == null) {
                t.setRelations(new ArrayList<>());
            }

            if (t.getAttributes() == null) {
                t.setAttributes(new ArrayList<>());
            }
        }

        long start = System.currentTimeMillis();

        extractInserts(update);
        long afterInsertsExtract = System.currentTimeMillis();

        // New entities are written in their own transaction before the main one starts, so the
        // attribute, relation and delete steps below only touch rows that already existed.
        handleInserts(update);
        long afterInsertsHandle = System.currentTimeMillis();

        List<EntityTO> updated = new ArrayList<>();

        // Attributes, relations, deletions and the partition revision are written inside one
        // transaction, so the revision is stored together with the data it describes.
        SugarTransactionHelper.doInTransaction(() -> {

            long attrsStart = System.currentTimeMillis();
            // Collects updates whose entity row could not be found; they are inserted after this
            // transaction.
            updated.addAll(applyAttributes(update));
            long attrsEnd = System.currentTimeMillis();

            long relStart = System.currentTimeMillis();
            // Relations are skipped for the SYSTEM partition, compared without regard to case.
            if(!"SYSTEM".equalsIgnoreCase(partition)) {
                applyRelations(update);
            }
            long relEnd = System.currentTimeMillis();

            // Deletion runs after attributes are applied, so an entity flagged deleted is first
            // saved and then removed in the same transaction.
            handleDeletedEntities(update);
            long deletedEnd = System.currentTimeMillis();

            updateRepositoryRevision(update, partition);
            long partitionEnd = System.currentTimeMillis();


            Log.e("Perf", "Apply attributes took " + (attrsEnd - attrsStart) / 1000.0 + "s");
            Log.e("Perf", "Extract inserts took " + (afterInsertsExtract - start) / 1000.0 + "s");
            Log.e("Perf", "Handle inserts took " + (afterInsertsHandle - afterInsertsExtract) / 1000.0 + "s");
            Log.e("Perf", "Apply relations took " + (relEnd - relStart) / 1000.0 + "s");
            Log.e("Perf", "handleDeletedEntities took " + (deletedEnd - relEnd) / 1000.0 + "s");
            Log.e("Perf", "updateRepositoryRevision took " + (partitionEnd - deletedEnd) / 1000.0 + "s");
        });

        // This span starts before extraction, so the "Sugar TA" figure includes the insert split
        // and the raw inserts, not only the transaction.
        long end = System.currentTimeMillis();
        Log.e("Perf", "Sugar TA took " + (end - start) / 1000.0 + "s");


        //Entities whose attributes could not be applied are inserted in a second transaction
        try {
            // These are updates whose entity was missing locally; updateEntityRevision already
            // dropped their ENTITY_INFO row, so they can be inserted fresh. Any failure here is
            // only printed, and the revision saved above stays.
            CeresResponseTO leftover = new CeresResponseTO();
            leftover.setInserts(updated);
            long insertStart = System.currentTimeMillis();
            handleInserts(leftover);
            long insertEnd = System.currentTimeMillis();
            Log.e("Perf", "Insert to database took " + (insertEnd - insertStart) / 1000.0 + "s");
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Moves every update whose id has no ENTITY_INFO row into the inserts list. For ids a and b'c
     * the query reads IN('a', 'b''c'), and if only a is found, a stays in updates and b'c becomes
     * an insert. Collectors.toMap throws IllegalStateException if two updates share an id.
     */
    private void extractInserts(CeresResponseTO response) {
        // quotes inside the ids are escaped for the SQL literal
        List<String> uids = response.getUpdates().stream().map(u -> "'" + StringUtils.replace(u.getId(), "'", "''") + "'").collect(Collectors.toList());
        Map<String, EntityTO> uidMap = response.getUpdates().stream().collect(Collectors.toMap(EntityTO::getId, u -> u));

        List<EntityTO> update = new ArrayList<>();
        String uidString = StringUtils.join(uids, ", ");
        String query = "SELECT UID FROM ENTITY_INFO WHERE UID IN(" + uidString + ");";

        // The ids are inlined in the SQL, so no bind arguments are passed. The caller only reaches
        // this method with a non-empty updates list.
        Cursor cursor = EntityHelper.getWritableDatabase().rawQuery(query, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                String uid = cursor.getString(cursor.getColumnIndex("UID"));
                EntityTO u = uidMap.get(uid);
                // Removing a matched id from uidMap leaves only the unmatched TOs, which become
                // the inserts.
                if (u != null) {
                    update.add(u);
                    uidMap.remove(uid);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Inserts come out in HashMap value order, not in the order the server sent them.
        response.setInserts(new ArrayList<>(uidMap.values()));
        response.setUpdates(update);

    }

    /**
     * The inserts list is cleared after writing, so the same TOs are never inserted twice;
     * applyCeresUpdate calls this method again for the leftover updates.
     */
    private void handleInserts(CeresResponseTO response) {
        SugarTransactionHelper.doInTransaction(() -> {
            entityInsertHelper.executeRawInserts(response.getInserts(), entityTypeMappings);
            response.getInserts().clear();
        });
    }

    private void applyRelations(CeresResponseTO response) {
        for (EntityTO e : response.getUpdates()) {
            applyRelations(e);
        }
    }

    /**
     * Relations are applied only for entities found locally; the updates list holds only ids that
     * ENTITY_INFO already knew.
     */
    private void applyRelations(EntityTO updates) {
        Class<? extends Entity> entityClass = entityTypeMappings.get(updates.getEntity());
        Entity e = EntityHelper.byUID(entityClass, updates.getId());

        if (e == null) {
            //entity is not present in the local database
            return;
        }

        for (RelationTO relation : updates.getRelations()) {
            applyRelation(relation, e);
        }
    }

    /**
     * The reference ids are passed through as received; EntityHelper.updateRelation decides how
     * they replace existing links.
     */
    private void applyRelation(RelationTO relation, Entity source) {
        EntityHelper.updateRelation(relation.getName(), source, relation.getReferenceIds());
    }

    private List<EntityTO> applyAttributes(CeresResponseTO response) {
        List<EntityTO> unapplied = new ArrayList<>();
        for (EntityTO t : response.getUpdates()) {
            if (!applyAttributes(t)) {
                unapplied.add(t);
            }
        }

        return unapplied;
    }

    /**
     * Returns false without touching anything when the entity is missing. Otherwise it writes the
     * revision raw, sets the region (null becomes ""), applies each attribute by reflection and
     * saves once at the end. A Cultivation update also sets the static reloadRequired flag.
     */
    private boolean applyAttributes(EntityTO updates) {
        Entity e = updateEntityRevision(updates);
        if (e == null) {
            //the entity is not present locally, it is returned as unapplied and inserted afterwards
            return false;
        }
        if(e instanceof Cultivation) {
            Cultivation.reloadRequired = true;
        }

        String region = updates.getRegion() == null ? "" : updates.getRegion();
        e.setRegion(region);


        for (AttributeTO a : updates.getAttributes()) {
            applyAttributes(e, a);
        }

        e.save();
        return true;
    }

    /**
     * Looks the entity up by UID in its registered class. When the entity is absent, its
     * ENTITY_INFO row is deleted so the leftover insert pass can recreate it, and null is
     * returned.
     */
    private Entity updateEntityRevision(EntityTO updates) {
        Class<? extends Entity> entityClass = entityTypeMappings.get(updates.getEntity());
        Entity e = EntityHelper.byUID(entityClass, updates.getId());

        if (e == null) {
            //the entity is not present in the local db, so remove its EntityInfo
            EntityHelper.getWritableDatabase().execSQL("DELETE FROM " + NamingHelper.toSQLName(EntityInfo.class)
                    + " WHERE UID=" + "'" + StringUtils.replace(updates.getId(), "'", "''") + "'");
            return null;
        }

        updateEntityRevision(e, updates.getRevision());

        return e;
    }

    /**
     * Writes the revision through the raw helper rather than as a field on the saved record.
     */
    private void updateEntityRevision(Entity e, long newRevision) {
        EntityInsertHelper.updateRevisionRaw(e, newRevision);
    }


    /**
     * Each attribute is set by name through reflectionHelper; how values are converted is left to
     * that helper.
     */
    private void applyAttributes(Entity target, AttributeTO d) {
        String name = d.getName();
        Object value = d.getValue();
        reflectionHelper.applyAttribute(name, value, target);
    }

    /**
     * Stores maxPartitionRevision. On the early-exit path of applyCeresUpdate this value was first
     * copied from the repository revision.
     */
    private void updateRepositoryRevision(CeresResponseTO response, String partition) {
        Revision.saveRepositoryRevision(partition, response.getMaxPartitionRevision());
    }

    /**
     * Only the updates list is checked, so a TO that arrived as an insert is not deleted here even
     * if it is flagged deleted.
     */
    private void handleDeletedEntities(CeresResponseTO response) {
        for (EntityTO t : response.getUpdates()) {
            if (t.getDeleted()) {
                deleteEntity(t);
            }
        }
    }


    /**
     * byUID may find nothing; the two-argument deleteEntity returns early on null.
     */
    private void deleteEntity(EntityTO updates) {
        Class<? extends Entity> entityClass = entityTypeMappings.get(updates.getEntity());
        Entity e = EntityHelper.byUID(entityClass, updates.getId());

        deleteEntity(e);
    }

    /**
     * Removes the record itself, its ENTITY_INFO row and, when asked, every RelationLink in which
     * the uid is either source or target. For example, a uid of x'y is written as 'x''y' in both
     * statements.
     */
    public void deleteEntity(Entity entity, boolean deleteRelations) {
        if (entity == null) {
            return;
        }

        SugarRecord.delete(entity);

        // quotes inside the uid are escaped for the SQL literal
        String uid = StringUtils.replace(entity.getUid(), "'", "''");

        EntityHelper.getWritableDatabase().execSQL("DELETE FROM " + NamingHelper.toSQLName(EntityInfo.class)
                + " WHERE UID=" + "'" + uid + "'");

        if (deleteRelations) {
            EntityHelper.getWritableDatabase().execSQL("DELETE FROM " + NamingHelper.toSQLName(RelationLink.class)
                    + " WHERE SOURCE_UDM_ID=" + "'" + uid + "'"
                    + " OR TARGET_UDM_ID=" + "'" + uid + "'");
        }
    }

    /**
     * Deletions through this overload always remove the relation links as well.
     */
    private void deleteEntity(Entity e) {
        deleteEntity(e, true);
    }

    /**
     * Converts entities one by one, keeping the input order.
     */
    private List<EntityTO> map(List<Entity> entities) {
        List<EntityTO> result = new ArrayList<>();

        for (Entity e : entities) {
            result.add(map(e));
        }
        return result;
    }

    /**
     * The revision is read with the raw helper, the counterpart of updateRevisionRaw, and
     * attributes and relations are read from the entity itself.
     */
    private EntityTO map(Entity e) {
        EntityTO udm = new EntityTO();

        String entityName = reflectionHelper.getEntityType(e.getClass());
        udm.setEntity(entityName);
        udm.setPartition(e.getPartition());
        udm.setId(e.getUid());
        udm.setRevision(EntityInsertHelper.fetchRevisionRaw(e));
        udm.setDeleted(e.isDeleted());

        udm.setAttributes(createEntityAttributes(e));

        udm.setRelations(createEntityRelations(e));

        return udm;
    }

    private List<RelationTO> createEntityRelations(Entity e) {
        List<RelationTO> relations = new ArrayList<>();
        // Works on a copy of the list returned by managedRelations.
        List<RelationDescriptor> descriptors = new ArrayList<>(e.managedRelations());

        for (RelationDescriptor d : descriptors) {
            relations.add(createRelationTO(d, e));
        }

        return relations;
    }

    /**
     * Resolves the related entities for one relation name and target class, and collects their
     * UIDs in the order EntityHelper returns them.
     */
    private RelationTO createRelationTO(RelationDescriptor d, Entity e) {
        RelationTO r = new RelationTO();

        String relName = d.getName();

        r.setName(relName);

        List<Entity> related = EntityHelper.resolveRelationReferences(relName, d.getTargetClass(), e.getUid());
        for (Entity t : related) {
            r.getReferenceIds().add(t.getUid());
        }

        return r;
    }

    /**
     * Properties whose value reads as absent are skipped, so the list can be shorter than the
     * class's attribute names.
     */
    private List<AttributeTO> createEntityAttributes(Entity e) {
        List<AttributeTO> attributes = new ArrayList<>();

        List<String> propertyNames = reflectionHelper.getAttributeNames(e.getClass());

        for (String property : propertyNames) {
            Optional<Object> value = reflectionHelper.readAttribute(property, e);

            if (!value.isPresent()) {
                continue;
            }

            Object o = value.get();

            AttributeTO a = new AttributeTO();
            a.setName(property);
            a.setValue(o);

            attributes.add(a);
        }
        return attributes;
    }

    /**
     * Splits dirty measures three ways. Take A live, B deleted at revision 0, C deleted at
     * revision 5 and D live with ignoreUdm. B never reached the server, so it is removed locally
     * and not sent. C is sent as a DeletedEntity. A becomes a MeasureTO, and D is dropped.
     */
    public MeasuresTO fetchDirtyMeasures() {
        ArrayList<Entity> dirtyMeasures = new ArrayList<>(EntityHelper.findDirtyMeasures());

        List<Entity> dirtyDeleted = dirtyMeasures.stream().filter(Entity::isDeleted).collect(Collectors.toList());
        List<Entity> neverSynced = dirtyDeleted.stream().filter(m -> EntityInsertHelper.fetchRevisionRaw(m) == 0).collect(Collectors.toList());
        // Entities from findDirtyMeasures are cast to Measure here and again in createMeasureTO.
        neverSynced.forEach(e -> this.removeMeasure((Measure) e));
        dirtyDeleted.removeAll(neverSynced);
        dirtyMeasures.removeAll(neverSynced);
        //Remove deleted
        dirtyMeasures.removeAll(dirtyDeleted);
        //Remove ignoreUdm

        List<MeasureTO> udmDirtyMeasures = dirtyMeasures.stream().filter(m -> !m.isIgnoreUdm()).map(e -> createMeasureTO((Measure)e)).collect(Collectors.toList());

        // Deleted entries carry only the uid, with an empty string and revision 0 for the other
        // fields.
        List<DeletedEntity> deletedEntities = dirtyDeleted
                .stream()
                .map(m -> new DeletedEntity(m.getUid(), "", 0L))
                .collect(Collectors.toList());


        // Runs on the finished TOs, so the rescaling below only alters the outgoing payload and
        // not the stored resources.
        udmDirtyMeasures.forEach(this::fixTimeResources);

        return new MeasuresTO(udmDirtyMeasures, deletedEntities);
    }

    /**
     * For each resource that has inputUnit, amountPerHectare and amount set, and whose inputUnit
     * equals the first id below, both amounts are divided by 3600 and inputUnit is switched to the
     * second id. For example, 7200.0 becomes 2.0. Names match without regard to case, and only the
     * first match of each is used.
     */
    private void fixTimeResources(MeasureTO measureTo) {

        Iterator<MeasureStepTO> iterator = measureTo.getSteps().iterator();
        while(iterator.hasNext()) {
            MeasureStepTO m = iterator.next();
            for(ResourceTO r : m.getResources()) {
                Optional<AttributeTO> inputUnit = r.getAttributes().stream().filter(a -> "inputUnit".equalsIgnoreCase(a.getName())).findFirst();
                Optional<AttributeTO> amountPerHectare = r.getAttributes().stream().filter(a -> "amountPerHectare".equalsIgnoreCase(a.getName())).findFirst();
                Optional<AttributeTO> amount = r.getAttributes().stream().filter(a -> "amount".equalsIgnoreCase(a.getName())).findFirst();
                Optional<AttributeTO> unitType = r.getAttributes().stream().filter(a -> "unitType".equalsIgnoreCase(a.getName())).findFirst();

                if(inputUnit.isPresent() && amountPerHectare.isPresent() && amount.isPresent()) {
                    AttributeTO inputUnitTo = inputUnit.get();
                    AttributeTO perHectareTo = amountPerHectare.get();
                    AttributeTO amountTo = amount.get();

                    if("5d622011-845e-4c49-8a84-02c72c143639".equals(inputUnitTo.getValue())) {
                        // convert seconds to hours
                        try {
                            perHectareTo.setValue(((Double)perHectareTo.getValue()) / 3600.0);
                            amountTo.setValue((Double)amountTo.getValue() / 3600.0);
                            inputUnit.get().setValue("37645944-f977-406f-9815-cc3d4556082a");
                        } catch(Throwable t) {  }
                    }
                }

                // amount and unitType are removed from every resource whether or not it was
                // rescaled, so neither is ever sent.
                amount.ifPresent(a -> r.getAttributes().remove(a));
                unitType.ifPresent(a -> r.getAttributes().remove(a));
            }
        }
    }

    /**
     * Builds the nested payload: each step carries its attributes, its resources and its
     * cultivation uid, and each resource carries its utility uid. A missing utility or cultivation
     * becomes "".
     */
    private MeasureTO createMeasureTO(Measure measure) {
        ArrayList<MeasureStepTO> measureSteps = new ArrayList<>();
        for(MeasureStep s : measure.getMeasureSteps()) {
            List<AttributeTO> measureStepAttributes = createEntityAttributes(s);
            List<Resource> stepResources = s.getResources();
            List<ResourceTO> resourceTOS = new ArrayList<>();
            for(Resource r : stepResources) {
                String utility = "";
                Utility util = r.getUtility();
                if(util != null) {
                    utility = util.getUid();
                }
                resourceTOS.add(new ResourceTO(r.getUid(), createEntityAttributes(r), utility));
            }
            String cultivation = "";
            Cultivation c = s.getCultivation();
            if(c != null) {
                cultivation = c.getUid();
            }
            MeasureStepTO stepTO = new MeasureStepTO(s.getUid(), measureStepAttributes, resourceTOS, cultivation);
            measureSteps.add(stepTO);
        }

        ArrayList<AgentNoteTO> agentNotes = new ArrayList<>();
        for(AgentNote an : measure.getAgentNotes()){
            AgentNoteTO agentNote = new AgentNoteTO(an.getUid(), an.getUtilityId(), createEntityAttributes(an));
            agentNotes.add(agentNote);
        }

        // Trackings are sent as flat entity TOs without relations.
        List<EntityTO> trackings = measure.getTrackings().stream().map(this::createTrackingEntityTO).collect(Collectors.toList());

        MeasureTO measureTO = new MeasureTO(measure.getUid(),
                reflectionHelper.getEntityType(measure.getClass()),
                EntityInsertHelper.fetchRevisionRaw(measure),
                createEntityAttributes(measure),
                measureSteps, trackings, agentNotes);

        return measureTO;
    }

    /**
     * Trackings are always marked as not deleted, and their type name is fixed rather than derived
     * by reflection.
     */
    private EntityTO createTrackingEntityTO(Tracking tracking) {
        EntityTO trackingTo = new EntityTO();
        trackingTo.setId(tracking.getUid());
        trackingTo.setPartition(tracking.getPartition());
        trackingTo.setDeleted(false);
        trackingTo.setEntity("Tracking");
        trackingTo.setAttributes(createEntityAttributes(tracking));
        return trackingTo;
    }

    /**
     * Removes every row returned by listAll for Measure, one measure at a time.
     */
    public void removeUntypedMeasure() {
        List<Measure> measures = SugarRecord.listAll(Measure.class);

        measures.forEach(this::removeUntypedMeasure);
    }

    //Deletes the measure without setting its dirty flag to true
    private void removeUntypedMeasure(Measure measure) {
        //delete measure steps
        List<MeasureStep> measureSteps = measure.getMeasureSteps();
        measureSteps.forEach(this::deleteEntity);

        //delete trackings
        List<Tracking> trackings = measure.getTrackings();
        trackings.forEach(this::deleteEntity);

        deleteEntity(measure);
    }

    /**
     * Applies the server's per-entity revisions, then stores the repository revision under the
     * account id as partition key.
     */
    public void applyCeresUpdatedRevisions(CeresWriteResponseTO response) {
        for (UuidRevisionPairTO p : response.getEntityRevisions()) {
            updateLocalRevision(p);
        }

        Revision.saveRepositoryRevision(agricolaApplication.getProperties().getAccountId(), response.getRepositoryRevision());
    }

    /**
     * Entities flagged deleted locally are removed once the server has confirmed them. Others get
     * their changed flag cleared and the new revision written before they are saved. Unknown ids
     * are ignored.
     */
    private void updateLocalRevision(UuidRevisionPairTO p) {
        Entity e = EntityHelper.byUID(Entity.class, p.getId());
        if (e == null) {
            return;
        }

        if (e.isDeleted()) {
            deleteEntity(e);
        } else {
            e.setChanged(false);
            updateEntityRevision(e, p.getRevision());
            e.save();
        }
    }

    /**
     * Replaces local measures with the server's copies. The revision is the largest among measures
     * and deletions: measures at 4 and 9 with a deletion at 7 give 9.
     */
    public void applyMeasureUpdate(MeasuresTO response) {
        Collection<MeasureTO> measures = response.getMeasures();
        if(measures.isEmpty() && response.getDeleted().isEmpty()) {
            //nothing to do here
            return;
        }

        long deletedMax = 0;
        long measureMax = 0;
        if(!measures.isEmpty()) {
            measureMax = measures.stream().map(MeasureTO::getRevision).max((r1, r2) -> Long.compare(r1, r2)).get();
        }
        if(!response.getDeleted().isEmpty()) {
            deletedMax = response.getDeleted().stream().map(DeletedEntity::getRevision).max((r1,r2) -> Long.compare(r1, r2)).get();
        }


        CeresResponseTO ceresResponse = new CeresResponseTO();
        ceresResponse.setMaxPartitionRevision(Math.max(measureMax, deletedMax));


        // The measure currently being tracked is left out so it is not replaced. Its revision was
        // already counted in the maximum above.
        Measure currentTracking = MapsPresenter.CURRENT_TRACKING;
        if(currentTracking != null) {
            measures = measures.stream().filter(m -> !m.getId().equals(currentTracking.getUid())).collect(Collectors.toList());
        }

        // Existing local copies are removed first, which also drops their ENTITY_INFO rows, so
        // extractInserts treats every incoming measure as an insert.
        measures.forEach(this::removeMeasure);

        List<EntityTO> entityTOS = measures.stream().flatMap(m -> createUDM(m).stream()).collect(Collectors.toList());
        ceresResponse.setUpdates(entityTOS);

        // Everything is applied under the fixed partition "Measure", so incoming partitions are
        // ignored.
        applyCeresUpdate(ceresResponse, "Measure");

        response.getDeleted().forEach((d) -> {
            deleteMeasure(d.getId());
        });

        // Saved again after the deletions, so the Measure revision is stored even when the update
        // path above returned early.
        Revision.saveRepositoryRevision("Measure", ceresResponse.getMaxPartitionRevision());
    }

    /**
     * Any throwable is ignored, so one failing id does not stop the remaining deletions.
     */
    private void deleteMeasure(String uuid) {
        try {
            Measure m = EntityHelper.byUID(Measure.class, uuid);
            if (m != null) {
                removeMeasure(m);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Flattens a measure tree into a list: the measure, then each step followed by its resources,
     * then the trackings and the agent notes. A measure with two steps of one resource each, one
     * tracking and no notes yields 1 + 2 + 2 + 1 = 6 TOs. The measure TO gets the measureSteps,
     * trackings and agentNotes relations.
     */
    private Collection<EntityTO> createUDM(MeasureTO measure) {
        List<EntityTO> createdTOs = new ArrayList<>();

        //Create Measure UDM
        EntityTO udmMeasure = new EntityTO();
        udmMeasure.setId(measure.getId());
        udmMeasure.setEntity(measure.getEntity());
        udmMeasure.setPartition("Measure");
        udmMeasure.setAttributes(measure.getAttributes());
        // Only the measure gets the incoming revision; steps and resources keep whatever the new
        // TO holds by default.
        udmMeasure.setRevision(measure.getRevision());
        createdTOs.add(udmMeasure);

        //Create MeasureStep UDMs
        Collection<MeasureStepTO> steps = measure.getSteps();
        Collection<EntityTO> stepUDMs = steps.stream().flatMap(s -> createUDM(s).stream()).collect(Collectors.toList());
        createdTOs.addAll(stepUDMs);

        //Create MeasureSteps Relation
        RelationTO measureStepRelation = new RelationTO();
        measureStepRelation.setName("measureSteps");
        measureStepRelation.setReferenceIds(steps.stream().map(CommonEntityTO::getId).collect(Collectors.toList()));

        //Create Tracking UDMs
        Collection<EntityTO> trackings = measure.getTrackings();
        if(trackings == null) {
            trackings = new ArrayList<>();
        }
        // The tracking TOs from the payload are changed in place and added as they are.
        trackings.forEach(t -> t.setPartition("Measure"));
        createdTOs.addAll(trackings);
        //Create Tracking Relation
        RelationTO trackingRelation = new RelationTO();
        trackingRelation.setName("trackings");
        trackingRelation.setReferenceIds(trackings.stream().map(EntityTO::getId).collect(Collectors.toList()));

        //Create Agent Notes
        RelationTO agentNoteRelation = new RelationTO();
        agentNoteRelation.setName("agentNotes");
        if(measure.getAgentNotes() == null) {
            measure.setAgentNotes(new ArrayList<>());
        }
        List<EntityTO> agentNotes = measure.getAgentNotes().stream().map(this::createUDM).collect(Collectors.toList());
        createdTOs.addAll(agentNotes);
        agentNoteRelation.setReferenceIds(agentNotes.stream().map(EntityTO::getId).collect(Collectors.toList()));


        udmMeasure.setRelations(Arrays.asList(measureStepRelation, trackingRelation, agentNoteRelation));

        return createdTOs;
    }

    /**
     * The agent is added as an extra attribute. When the note has its own attribute list, that
     * list is modified and reused. The revision is fixed at 0.
     */
    private EntityTO createUDM(AgentNoteTO an) {
        EntityTO result = new EntityTO();
        result.setId(an.getId());
        result.setEntity("AgentNote");
        result.setPartition("Measure");
        AttributeTO agent = new AttributeTO();
        agent.setName("agent");
        agent.setValue(an.getAgent());
        List<AttributeTO> attributes = new ArrayList<>();
        if(an.getAttributes() != null) {
            attributes = an.getAttributes();
        }
        attributes.add(agent);
        result.setAttributes(attributes);
        result.setRevision(0L);
        return result;
    }

    /**
     * Returns the step TO followed by one TO per resource. The step gets a resources relation and
     * a cultivation relation.
     */
    private Collection<EntityTO> createUDM(MeasureStepTO step) {
        List<EntityTO> stepUDMs = new ArrayList<>();

        EntityTO stepTO = new EntityTO();
        stepTO.setId(step.getId());
        stepTO.setEntity("MeasureStep");
        stepTO.setPartition("Measure");
        stepTO.setAttributes(step.getAttributes());

        stepUDMs.add(stepTO);

        Collection<ResourceTO> resources = step.getResources();
        Collection<EntityTO> resourceUDMs = resources.stream().flatMap(r -> createUDM(r).stream()).collect(Collectors.toList());

        stepUDMs.addAll(resourceUDMs);

        //Create Resources Relation
        RelationTO resourcesRelation = new RelationTO();
        resourcesRelation.setName("resources");
        resourcesRelation.setReferenceIds(resources.stream().map(CommonEntityTO::getId).collect(Collectors.toList()));

        //Create Cultivation Relation
        RelationTO cultivationRelation = new RelationTO();
        cultivationRelation.setName("cultivation");
        // Always a one-element list, even when the step's cultivation is null or "".
        cultivationRelation.setReferenceIds(Collections.singletonList(step.getCultivation()));

        stepTO.setRelations(Arrays.asList(resourcesRelation, cultivationRelation));

        return stepUDMs;
    }

    /**
     * Wrapped in a one-element list so the step builder can flatMap resources the same way as
     * steps.
     */
    private Collection<EntityTO> createUDM(ResourceTO r) {
        EntityTO resourceTO = new EntityTO();
        resourceTO.setId(r.getId());
        resourceTO.setEntity("Resource");
        resourceTO.setPartition("Measure");
        resourceTO.setAttributes(r.getAttributes());

        RelationTO utility = new RelationTO();
        utility.setName("utility");
        // Always exactly one reference id, taken unchanged from the resource.
        utility.setReferenceIds(Collections.singletonList(r.getUtility()));

        resourceTO.setRelations(Collections.singletonList(utility));

        return Collections.singletonList(resourceTO);
    }

    /**
     * A measure that does not exist locally is skipped.
     */
    private void removeMeasure(MeasureTO measureTO) {
        Measure measure = EntityHelper.byUID(Measure.class, measureTO.getId());
        if(measure != null) {
            removeMeasure(measure);
        }
    }

    /**
     * Deletes each step's resources, then the step, then the measure, each along with its
     * ENTITY_INFO row and relation links.
     */
    private void removeMeasure(Measure m) {
        m.getMeasureSteps().forEach(this::removeMeasureStep);

        deleteEntity(m, true);
    }

    private void removeMeasureStep(MeasureStep s) {
        s.getResources().forEach(r -> deleteEntity(r, true));
        deleteEntity(s, true);
    }

    /**
     * Clears the changed flag. An unknown id is ignored.
     */
    public void measureUpdated(MeasureTO measureTO) {
            measureUpdated(measureTO.getId());
    }

    /**
     * Only the flag is written: the sync runs beside the UI, and saving a loaded copy would undo
     * what the UI saved meanwhile (the tracking start's state and start time).
     * The measure lives in its own type's table (SOWING, FERTILIZING, ...).
     */
    public void measureUpdated(String id) {
            // The lookup searches through Measure.class, but the UPDATE targets the table of the
            // concrete class returned. The id is passed as a bound parameter, so no quoting is
            // needed.
            Measure measure = EntityHelper.byUID(Measure.class, id);
            if (measure != null) {
                EntityHelper.getWritableDatabase().execSQL("UPDATE " + NamingHelper.toSQLName(measure.getClass())
                        + " SET CHANGED = 0 WHERE UID = ?", new Object[] { id });
            }
    }
}
