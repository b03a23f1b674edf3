package de.beldario.agricola.model;

import com.orm.SugarRecord;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of every synchronised record. Sugar maps these fields into each subclass table as UID,
 * PARTITION, CHANGED, DELETED, IGNORE_UDM, REGION and NAME. Links to other entities are stored as
 * RelationLink rows through EntityHelper.
 */
public abstract class Entity extends SugarRecord {
    private String uid;
    private String partition;
    private boolean changed;
    private boolean deleted;
    private boolean ignoreUdm;
    private String region;
    @CeresAttribute("name")
    private String name;

    public Entity() {
    }

    public Entity(String uid) {
        this.uid = uid;
    }

    public static <T extends Entity> T getByUid(Class<T> clazz, String uid) {
        return EntityHelper.byUID(clazz, uid);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isIgnoreUdm() {
        return ignoreUdm;
    }

    public void setIgnoreUdm(boolean ignoreUdm) {
        this.ignoreUdm = ignoreUdm;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getI18Nname() {
        return getClass().getSimpleName();
    }

    /**
     * The relations updated from the server and sent to it. Overrides add to the set they get
     * from super.
     */
    public Set<RelationDescriptor> managedRelations() {
        return new HashSet<>();
    }

    public <T extends Entity> void connect(String tag, T other) {
        EntityHelper.connect(tag, this, other);
    }

    public <T extends Entity> void disconnect(String tag, T other) {
        EntityHelper.disconnect(tag, this, other);
    }

    /**
     * Two loaded copies of the same record are equal: same class and uid. Without a uid only the
     * object itself is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || uid == null) return false;
        return uid.equals(((Entity) o).uid);
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : System.identityHashCode(this);
    }
}
