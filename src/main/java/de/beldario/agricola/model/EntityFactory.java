/*
 * Creates persisted entities and replaces a plain Measure with its concrete subtype. create saves
 * the new entity and then an EntityInfo row holding its uid, SQL table name and partition, which
 * EntityHelper.byUID uses to find the table. deferConcreteMeasure deletes the plain record and
 * creates the subtype picked from the proto's measure subtype under the same uid and partition.
 */
package de.beldario.agricola.model;

import com.orm.util.NamingHelper;

import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;
import de.beldario.agricola.mvp.measure.editor.MeasureProto;
import de.beldario.agricola.service.UdmHelper;

import java.util.UUID;

public class EntityFactory {

    public static <T extends Entity> T create(Class<T> clazz) {
        return create(clazz, null, null);
    }

    public static <T extends Entity> T create(Class<T> clazz, String uid, String partition) {
        try {
            T entity = clazz.newInstance();
            // A null uid gets a random UUID, and below, a null partition gets the current account
            // id, so create(clazz) makes a record in the user's own partition.
            entity.setUid(null != uid ? uid : UUID.randomUUID().toString());
            if (null == partition) {
                partition = AgricolaApplication.instance.getProperties().getAccountId();
            }
            entity.setPartition(partition);
            entity.save();
            EntityInfo ei = new EntityInfo(entity.getUid(), NamingHelper.toSQLName(clazz), partition);
            ei.save();
            return entity;
        } catch (Throwable t) {

        }
        // Any failure, including a class that cannot be instantiated, returns null instead of
        // throwing.
        return null;
    }

    public static <T extends Measure> T deferConcreteMeasure(T measure, MeasureProto proto) {

        T rv = measure;

        // Only an instance whose class is exactly Measure is converted; subclasses are returned
        // unchanged.
        if (measure.getClass() == Measure.class) {

            Class clazz = MeasureSubTypeHelper.getMeasureClazz(MeasureSubTypeHelper.getTypeId(proto.getMeasureSubType()));

            try {
                UdmHelper udmHelper = new UdmHelper(null);
                udmHelper.deleteEntity(measure, false);

                T concreteMeasure = (T) create(clazz, measure.getUid(), measure.getPartition());
                if (null == concreteMeasure) {
                    throw new IllegalStateException("Could not create concrete measure " + measure.getUid());
                }
                concreteMeasure.setName(measure.getName());
                concreteMeasure.setStatus(measure.getStatus());
                concreteMeasure.save();

                rv = concreteMeasure;
            } catch (Throwable t) {
                t.toString();
                // On failure the original measure is saved again after the earlier delete, and the
                // error is rethrown wrapped in a RuntimeException.
                measure.save();
                throw new RuntimeException(t);
            }
        }
        return rv;
    }
}
